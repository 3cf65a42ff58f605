// Stand-in for the Zendesk SDK (zendesk.android, not served): what makes the Messaging of an
// initialized Zendesk.
package zendesk.android.messaging;

import android.content.Context;

public interface MessagingFactory {
    Messaging create(Context context);
}
