/*
 * Keeps a single process-wide list of QueuedDialog entries and shows at most one at a time. add
 * registers show and state-change callbacks on each dialog to keep its visible and hidden flags
 * current, then shows it at once if nothing is visible. When a shown dialog closes without
 * starting a new activity, it is removed, and after 200 ms the highest-priority entry is shown if
 * it is marked hidden. A dialog of equal or higher priority can preempt the visible one, which is
 * dismissed and marked hidden so it can return. reset dismisses everything and empties the list.
 */
package dialog.queue;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import callback.ActiveStateCallback;
import callback.VoidCallback;
import manager.ManagedDialogCallbacks;

/**
 * Queues dialogs and shows them one at a time, preferring the highest priority.
 */
public class DialogQueueManager {
  /**
   * Created lazily by getInstance under a class lock.
   */
  private static DialogQueueManager instance;


  /**
   * Null until the first add; dispatchDialog reads null as "no queue yet".
   */
  private List<QueuedDialog> queue;
  /**
   * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
   * first getInstance call must come from a thread with a Looper.
   */
  Handler handler = new Handler();

  private DialogQueueManager() {}

  public static DialogQueueManager getInstance() {
    if(instance == null) {
      synchronized (DialogQueueManager.class) {
        if(instance == null) {
          instance = new DialogQueueManager();
        }
      }
    }
    return instance;
  }

  /**
   * The first entry sets the starting maximum, and only a strictly greater level replaces it, so
   * ties keep the earliest-added entry. With NORMAL(0), HIGH(100), HIGH(100) the result is index
   * 1. An empty or null queue gives null.
   */
  private synchronized QueuedDialog findHighestPriority() {
    if(queue != null) {
      int maxPriority = -1;
      int maxPriorityIndex = -1;
      int size = queue.size();
      for (int i = 0; i < size; i ++) {
        QueuedDialog dialog = queue.get(i);
        if(i == 0) {
          maxPriority = dialog.getPriority().getLevel();
          maxPriorityIndex = i;
        } else if(dialog.getPriority().getLevel() > maxPriority) {
          maxPriority = dialog.getPriority().getLevel();
          maxPriorityIndex = i;
        }
      }
      if(maxPriorityIndex != -1) {
        return queue.get(maxPriorityIndex);
      }
    }
    return null;
  }

  /**
   * The visible flag is set by the onShow callback registered in add and cleared in the
   * state-change callback.
   */
  private synchronized QueuedDialog findActiveDialog() {
    if (queue != null) {
      for (int i = 0, size = queue.size(); i < size; i++) {
        QueuedDialog dialog = queue.get(i);
        if (dialog != null && dialog.getDialog() != null && dialog.isVisible()) {
          return dialog;
        }
      }
    }

    return null;
  }

  /**
   * Example: with NORMAL(0) visible, a HIGH(100) dialog preempts because 100 >= 0, while a NORMAL
   * dialog arriving over a HIGH one is not shown. The new dialog is shown before the old one is
   * dismissed.
   */
  private void showOrPreempt(QueuedDialog dialog) {
    if (dialog == null || dialog.getDialog() == null) {
      return;
    }

    // find current active one
    QueuedDialog activeDialog = findActiveDialog();
    if (activeDialog == null) {
      if (dialog.getDialog().isCancelAllowed()) {
        showDialog(dialog);
      }
    } else if (dialog.getPriority().getLevel() >= activeDialog.getPriority().getLevel()
        && dialog.getDialog().isCancelAllowed()) {
      showDialog(dialog);
      activeDialog.getDialog().dismissManaged(true);
      // Marking the preempted dialog hidden keeps it in the queue and makes it eligible for
      // showNextDialog later.
      activeDialog.setHidden(true);
    }
  }

  /**
   * Shows the dialog directly when there is no queue yet, otherwise shows it
   * or lets it preempt the active one.
   */
  private synchronized void dispatchDialog(QueuedDialog dialog) {
    if (dialog == null || dialog.getDialog() == null) {
      return;
    }

    if (queue == null) {
      if (dialog.getDialog().isCancelAllowed()) {
        showDialog(dialog);
      }
    } else {
      showOrPreempt(dialog);
    }
  }

  /**
   * Only dismissible dialogs are shown. If showing throws, the entry is removed and the next
   * highest-priority entry is tried, which can repeat through further failures.
   */
  private void showDialog(QueuedDialog dialog) {
    try {
      if (dialog.getDialog().isDismissible()) {
        dialog.getDialog().showManaged(dialog.getFragmentManager());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // drop the dialog that failed to show and try the next one
      queue.remove(dialog);
      showNextDialog();
    }
  }

  /**
   * Nothing happens if the top entry is already visible or not hidden. A never-shown entry counts
   * as hidden, because QueuedDialog starts hidden by default.
   */
  private synchronized void showNextDialog() {
    QueuedDialog dialog = findHighestPriority();
    if(dialog != null &&
        dialog.isHidden() &&
        dialog.getDialog().isCancelAllowed()) {
      showDialog(dialog);
    }
  }

  public synchronized void add(final QueuedDialog dialog) {
    if(dialog == null || dialog.getDialog() == null) {
      return;
    }
    if(queue == null) {
      queue = new ArrayList<>();
    }

    dialog.getDialog().setOnShow(new VoidCallback() {
      @Override public void call() {
        dialog.setVisible(true);
        dialog.setHidden(false);
      }
    });

    // Leaving for a new activity keeps the entry in the queue, marked hidden, so it can be shown
    // again. Any other state change removes it for good.
    dialog.getDialog().setOnStateChange(new ActiveStateCallback() {
      @Override public void onStateChanged(boolean startedNewActivity) {
        dialog.setVisible(false);
        if(startedNewActivity) {
          dialog.setHidden(true);
          return;
        }
        queue.remove(dialog);
        // show the next dialog after a short delay
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            showNextDialog();
          }
        }, 200);
      }
    });

    queue.add(dialog);
    // While another dialog is visible, the new one only waits in the queue until showNextDialog
    // picks it.
    if (findActiveDialog() == null) {
      dispatchDialog(dialog);
    }
  }

  /**
   * Completely reset the queue state.
   */
  public synchronized void reset() {
    try {
      if(queue != null) {
        // All hidden flags are cleared before any dismissal, so no entry is left marked as waiting
        // to be reshown.
        for(int i = 0, size = queue.size(); i < size; i ++) {
          if(queue.get(i) != null) {
            queue.get(i).setHidden(false);
          }
        }
        for(int i = 0, size = queue.size(); i < size; i ++) {
          if(queue.get(i) != null) {
            ManagedDialogCallbacks callbacks = queue.get(i).getDialog();
            if(callbacks != null) {
              // Called with false here, while preemption uses true.
              callbacks.dismissManaged(false);
            }
          }
        }
        queue.clear();
      }
    } catch(Exception e) {
      // Even after an exception the queue is cleared, so no stale entries survive a reset.
      e.printStackTrace();
      if(queue != null) {
        queue.clear();
      }
    }
  }
}
