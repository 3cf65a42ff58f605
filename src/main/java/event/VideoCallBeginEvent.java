package event;

/** Billing of a started video call begins. */
public class VideoCallBeginEvent {
}
