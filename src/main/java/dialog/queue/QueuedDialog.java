/*
 * Queue entry pairing a ManagedDialogCallbacks with its priority and the FragmentManager used to
 * show it. It also holds two flags that DialogQueueManager maintains: visible, set while the
 * dialog is on screen, and hidden, which marks it as waiting to be shown again by showNextDialog.
 * Entries are created only through DialogBuilder.
 */
package dialog.queue;

import androidx.fragment.app.FragmentManager;

import manager.ManagedDialogCallbacks;

public class QueuedDialog {
  private ManagedDialogCallbacks dialog;
  /**
   * The constructor always overwrites this with the builder's value.
   */
  private DialogPriority priority                = DialogPriority.NORMAL;
  private FragmentManager fragmentManager;

  // Taken from the builder, true by default.
  private boolean hidden;
  /**
   * Starts false and becomes true only through the onShow callback set in DialogQueueManager.add.
   */
  private boolean visible;

  private QueuedDialog(DialogBuilder builder) {
    dialog = builder.dialog;
    priority = builder.priority;
    hidden = builder.visible;
    // With the builder default, a new entry starts hidden, which lets showNextDialog pick it even
    // though it has never been shown.
    fragmentManager = builder.fragmentManager;
  }

  public static class DialogBuilder {
    private ManagedDialogCallbacks dialog;
    private DialogPriority priority = DialogPriority.NORMAL;
    private boolean visible = true;
    private FragmentManager fragmentManager;

    public QueuedDialog build() {
      return new QueuedDialog(this);
    }

    public DialogBuilder setDialog(ManagedDialogCallbacks dialog) {
      this.dialog = dialog;
      return this;
    }

    public DialogBuilder setFragmentManager(FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
      return this;
    }

  }

  /**
   * Basic implementations for priority of dialogs.
   */
  public enum DialogPriority {
    /**
     * Levels are compared numerically by DialogQueueManager, and an equal level is still enough to
     * preempt.
     */
    HIGH(100), NORMAL(0);

    private int level;

    DialogPriority(int level) {
      this.level = level;
    }

    public int getLevel() {
      return level;
    }
  }

  public ManagedDialogCallbacks getDialog() {
    return dialog;
  }

  public FragmentManager getFragmentManager() {
    return fragmentManager;
  }

  public DialogPriority getPriority() {
    return priority;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
