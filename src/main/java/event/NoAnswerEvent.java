package event;

/** A placed call ended without the peer joining. */
public class NoAnswerEvent {

    public boolean noAnswer;
}
