package event;

/** Asks the code-entry screen to tell the user that the SMS code was wrong. */
public class ShowCodeErrorEvent {
}
