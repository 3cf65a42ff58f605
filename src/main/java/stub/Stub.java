/*
 * Logging calls that do nothing, plus access to the shared no-op setter.
 */
package stub;

public final class Stub {

    public static void log(Object o) {

    }

    public static FluentSetter getSetter() {
        return NoopFluentSetter.getInstance();
    }

    public static void logTag(String tag) {

    }
}
