/*
 * Stores any int but reads negatives back as 0, e.g. -3 gives 0.
 */
package event;

public class NonNegativeInt {

    private final int value;

    public NonNegativeInt(int value) {
        this.value = value;
    }

    public int getValue() {
        return Math.max(value, 0);
    }

}
