package cache;

/**
 * Posted when the conversation cache has been reloaded, so conversation lists read it again.
 */
public class ConversationCacheRefreshEvent {
}
