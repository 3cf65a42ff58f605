/*
 * Immutable wrapper for one int, fixed at construction.
 */
package event;

public class IntHolder {

    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
