package event;

/** A one-to-one video call has begun (both sides joined). */
public class VideoCallBeginEvent {
}
