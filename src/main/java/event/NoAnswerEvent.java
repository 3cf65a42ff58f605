package event;

/** A placed call closed without the other side ever joining. */
public class NoAnswerEvent {
    public boolean noAnswer;
}
