package app.im2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

/**
 * Seventeen event hooks, all taking the same two arguments: the message that triggered the event
 * and the conversation wrapper it belongs to. Every implementer must supply all seventeen.
 * NoOpMessageEventListener gives each one an empty body, so a class that extends it can override
 * just the hooks it needs.
 */
public interface MessageEventListener {
    void handleEventA(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventB(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventC(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventD(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventE(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventF(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventG(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventH(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventI(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventJ(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventK(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventL(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventM(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventN(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventO(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventP(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void handleEventQ(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
}
