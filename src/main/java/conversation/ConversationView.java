/*
 * Callbacks the presenter drives: a loading indicator, single-message appends, and whole-list or
 * single-page display.
 */
package conversation;

import com.core.im.source.entities.OldConversationMessage;

import java.util.List;

import app.main.mvp.MvpView;

public interface ConversationView extends MvpView<Object> {
    void showLoading();

    void appendMessage(OldConversationMessage newMsg);

    void showMessages(List<OldConversationMessage> messages, boolean hasMore);
}
