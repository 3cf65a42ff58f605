package event;

/** The number of dialogs showing over an activity changed. */
public class ActivityDialogEvent {

    private final Class activityClass;
    private final int dialogCount;

    public ActivityDialogEvent(Class activityClass, int dialogCount) {
        this.activityClass = activityClass;
        this.dialogCount = dialogCount;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public int getDialogCount() {
        return dialogCount;
    }
}
