package event;

/** Stops the periodic screenshot check of a private call. */
public class StopCheckPcScreenshotEvent {
}
