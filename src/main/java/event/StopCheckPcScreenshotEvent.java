package event;

/** Asks a running call to stop its screenshot check. */
public class StopCheckPcScreenshotEvent {
}
