/*
 * Chainable setters, each returning a setter so that calls can be strung together.
 */
package stub;

public interface FluentSetter {
    FluentSetter setEnabled(boolean enabled);

    FluentSetter setTitle(String title);

    FluentSetter setVisible(boolean visible);

    FluentSetter setLimit(int limit);

    FluentSetter setMessage(String message);
}
