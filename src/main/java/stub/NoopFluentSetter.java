/*
 * A setter that ignores every value and returns itself, so chained calls keep working with no
 * effect.
 */
package stub;

class NoopFluentSetter implements FluentSetter {

    private static NoopFluentSetter instance;

    /**
     * Built on first call; the null check is repeated inside the class lock, so only the first
     * thread to enter creates the instance.
     */
    public static NoopFluentSetter getInstance() {
        if (instance == null) {
            synchronized (NoopFluentSetter.class) {
                if (instance == null) {
                    instance = new NoopFluentSetter();
                }
            }
        }
        return instance;
    }

    private NoopFluentSetter() {
    }

    @Override
    public FluentSetter setEnabled(boolean enabled) {
        return this;
    }

    @Override
    public FluentSetter setTitle(String title) {
        return this;
    }

    @Override
    public FluentSetter setVisible(boolean visible) {
        return this;
    }

    @Override
    public FluentSetter setLimit(int limit) {
        return this;
    }

    @Override
    public FluentSetter setMessage(String message) {
        return this;
    }
}
