package event;

/**
 * Posted on EventBus whenever a BaseDialog shows or goes away: how many dialogs the activity of
 * the given class now has open.
 */
public class ActivityDialogEvent {

    private final Class<?> activityClass;
    private final int dialogCount;

    public ActivityDialogEvent(Class<?> activityClass, int dialogCount) {
        this.activityClass = activityClass;
        this.dialogCount = dialogCount;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public int getDialogCount() {
        return dialogCount;
    }
}
