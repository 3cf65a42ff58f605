/*
 * Creates the match screen's dialogs on first request and keeps each one for reuse, all tied to
 * one presenter and host view. The idle and match-stop dialogs pause the presenter from their
 * close action and resume it on dismiss. They are also collected in a list, so callers can ask
 * whether any is pending or have each show or dismiss itself. The server-busy and loading dialogs
 * are cached separately.
 */
package app.match;

import android.app.Dialog;

import com.renmeto.videochat.app.mvp.rvc.dialog.ServerBusyDialog;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;

import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import app.analytics.EventTracker;
import app.momento.GenderFilterHelper;
import app.match.view.MatchCallbacks;
import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;
import chat.BusyDialogListener;

import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MatchDialogManager {
  private ServerBusyDialog serverBusyDialog;
  private BaseCommonDialog matchStopDialog;
  private BaseCommonDialog idleDialog;
  /**
   * Only the idle and match-stop dialogs are added, each when first built. isAnyDialogShowing and
   * showDialogs cover this list alone, not the busy or loading dialog.
   */
  private List<BaseDialog> dialogs = new ArrayList();
  private Dialog loadingDialog;
  private MatchPresenter matchController;
  private MatchFragmentView host;

  public MatchDialogManager(MatchPresenter matchController, MatchFragmentView host, MatchCallbacks callbacks) {
    this.matchController = matchController;
    this.host = host;
  }

  /**
   * Built once and cached. The presenter serves as its pause controller and, together with host,
   * backs its listener.
   */
  public ServerBusyDialog getServerBusyDialog() {
    if (serverBusyDialog == null) {
      serverBusyDialog = new ServerBusyDialog();
      serverBusyDialog.setPauseController(matchController);
      serverBusyDialog.setListener(new BusyDialogListener(host, matchController));
    }

    return serverBusyDialog;
  }

  public BaseCommonDialog getIdleDialog() {
    if (idleDialog == null) {
      BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
      // The confirm action itself does nothing, the close action pauses matching and the dismiss
      // action resumes it; setClosable(false) is applied.
      builder.setTitle(ResourceUtils.getStringById(R.string.idle_popup_tips)).confirmButton(ResourceUtils.getStringById(R.string.string_yes), new Function0<Unit>() {
        public Unit invoke() {
          return null;
        }
      }).setClosable(false).setCloseAction(new Function0<Unit>() {
        public Unit invoke() {
          matchController.pause();
          return null;
        }
      }).setDismissAction(new Function0<Unit>() {
        public Unit invoke() {
          matchController.resume();
          return null;
        }
      }).build();
      idleDialog = new BaseCommonDialog(builder);
      dialogs.add(idleDialog);
    }

    return idleDialog;
  }

  public BaseCommonDialog getMatchStopDialog() {
    if (matchStopDialog == null) {
      BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
      builder.setTitle(ResourceUtils.getStringById(R.string.match_stage2_back)).confirmButton(ResourceUtils.getStringById(R.string.string_ok), new Function0<Unit>() {
        public Unit invoke() {
          // The gender key is captured before leaveMatch runs, and that value is logged with the
          // click.
          String genderKey = GenderFilterHelper.Companion.getInstance().getGenderKey();
          matchController.leaveMatch();
          EventTracker.logEvent("MATCH_STOP_POPUP_CLICK", "click", "ok", "source", genderKey);
          return null;
        }
      }).cancelButton(ResourceUtils.getStringById(R.string.string_cancel), new Function0<Unit>() {
        public Unit invoke() {
          EventTracker.logEvent("MATCH_STOP_POPUP_CLICK", "click", "cancel", "source", GenderFilterHelper.Companion.getInstance().getGenderKey());
          return null;
        }
      }).setCloseAction(new Function0<Unit>() {
        public Unit invoke() {
          matchController.pause();
          return null;
        }
      }).setDismissAction(new Function0<Unit>() {
        public Unit invoke() {
          matchController.resume();
          return null;
        }
      }).setClosable(false).build();
      matchStopDialog = new BaseCommonDialog(builder);
      dialogs.add(matchStopDialog);
    }

    return matchStopDialog;
  }

  /**
   * Created from the host's activity on the first call. Later calls return that same dialog, even
   * if the host's activity has changed.
   */
  public Dialog getLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(host.getAgoraActivity());
    }

    return loadingDialog;
  }

  /**
   * Returns true at the first non-null dialog whose isPendingShow() is true. An empty list gives
   * false.
   */
  public boolean isAnyDialogShowing() {
    Iterator iterator = dialogs.iterator();

    BaseDialog dialog;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      dialog = (BaseDialog)iterator.next();
    } while(dialog == null || !dialog.isPendingShow());

    return true;
  }

  /**
   * Dismisses only a dialog that was built and is pending show; otherwise nothing happens.
   */
  public void dismissMatchStopDialog() {
    if (matchStopDialog != null && matchStopDialog.isPendingShow()) {
      matchStopDialog.dismissNow();
    }

  }

  /**
   * Each listed dialog decides for itself whether to show or dismiss, using the host's child
   * fragment manager.
   */
  public void showDialogs() {
    Iterator iterator = dialogs.iterator();

    while(iterator.hasNext()) {
      BaseDialog dialog = (BaseDialog)iterator.next();
      if (dialog != null) {
        dialog.showOrDismiss(host.getChildFragmentManager());
      }
    }

  }
}
