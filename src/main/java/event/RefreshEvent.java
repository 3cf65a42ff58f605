/*
 * Posted sticky, so subscribers that register later still receive it.
 */
package event;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {

    public static void post() {
        EventBus.getDefault().postSticky(new RefreshEvent());
    }
}
