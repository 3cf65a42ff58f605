/*
 * Builds the unmatch confirmation dialog lazily and reuses it. The first getUnmatchDialog call
 * creates the builder and the dialog; later calls only set the footer text on the builder and
 * return the same dialog. Confirming passes the conversation wrapper to the lifecycle listener,
 * and after clear drops the listener, a confirm does nothing.
 */
package app.match.dialog;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.lite.R;

import app.conversation2.ConversationLifecycle;
import app.conversation2.ConversationView;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UnmatchDialogHelper {
  private ConversationView host;
  private ConversationLifecycle listener;
  private BaseCommonDialog dialog;
  private BaseCommonDialog.Builder dialogBuilder;
  private List<BaseDialog> dialogs = new ArrayList<>();

  public UnmatchDialogHelper(ConversationView host, ConversationLifecycle listener) {
    this.host = host;
    this.listener = listener;
  }

  public void clear() {
    listener = null;
    host = null;
  }

  public BaseCommonDialog getUnmatchDialog(final String uid, final CombinedConversationWrapper wrapper) {
    // The confirm action keeps the wrapper from the call that built the dialog, because later
    // calls reuse that dialog without binding it again.
    if(dialog == null) {
      dialogBuilder = new BaseCommonDialog.Builder();
      dialogBuilder
          .setSubtitle(ResourceUtils.getStringById(R.string.unmatch_popup_title))
          .confirmButton(ResourceUtils.getStringById(R.string.string_confirm), new Function0<Unit>() {
            @Override
            public Unit invoke() {
              if (listener != null) {
                listener.onUnmatchConfirmed(wrapper);
              }
              return null;
            }
          })
          .cancelButton(ResourceUtils.getStringById(R.string.string_cancel), new Function0<Unit>() {
            @Override
            public Unit invoke() {
              return null;

            }
          })
          .setClosable(false)
          .build();
      dialog = new BaseCommonDialog(dialogBuilder);
    }
    // Runs on every call, including after the dialog has been created from this builder.
    dialogBuilder.setFooter(ResourceUtils.getStringById(R.string.convo_delete_tips));
    return dialog;
  }
}
