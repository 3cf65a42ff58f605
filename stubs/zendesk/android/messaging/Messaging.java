// Stand-in for the Zendesk SDK (zendesk.android, not served): the messaging screen.
package zendesk.android.messaging;

import android.content.Context;

public interface Messaging {
    void showMessaging(Context context);
}
