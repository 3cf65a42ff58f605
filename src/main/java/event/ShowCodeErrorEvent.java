package event;

/** The verification code was refused: ask the user to enter it again. */
public class ShowCodeErrorEvent {
}
