package event;

/**
 * EMPTY EVENT
 */

public class EmptyMessageEvent {

}
