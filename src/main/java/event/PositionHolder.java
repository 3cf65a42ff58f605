/*
 * Wraps a single int position, set once in the constructor.
 */
package event;

public class PositionHolder {

    private int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
