package helper;

/** The host of the first-launch policy dialog. */
public interface PhoneScoreHelper {
    /** Whether the host has saved its state, so the dialog must not change fragments now. */
    boolean isInstanceStateSaved();

    void onLoginStarted();
}
