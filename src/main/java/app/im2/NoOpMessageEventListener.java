package app.im2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

/**
 * Empty implementation of every MessageEventListener hook, so any event a subclass does not
 * override has no effect. The class is not abstract, so each method added to the interface needs
 * an empty override here too. Otherwise this class and all of its subclasses fail to compile. The
 * parameter names differ from the interface, which Java allows for overrides.
 */
public class NoOpMessageEventListener implements MessageEventListener {

    @Override
    public void handleEventA(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventB(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventC(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventD(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventE(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventF(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventG(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventH(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventI(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventJ(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventK(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventL(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventM(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventN(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventO(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventP(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void handleEventQ(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }
}
