package event;

/** Posted sticky when a push of type 109 arrives. */
public class CacheDirs {
}
