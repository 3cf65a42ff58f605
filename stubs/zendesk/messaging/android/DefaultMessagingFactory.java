// Stand-in for Zendesk messaging (zendesk.messaging, not served): its messaging screen talks to
// Zendesk's cloud, which there is none of here, so showing it only logs that it is not there.
package zendesk.messaging.android;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

public class DefaultMessagingFactory implements MessagingFactory {
    private static final Logger log = LoggerFactory.getLogger(DefaultMessagingFactory.class);

    @Override
    public Messaging create(Context context) {
        return ctx -> log.info("Zendesk messaging screen asked for; there is no Zendesk service here");
    }
}
