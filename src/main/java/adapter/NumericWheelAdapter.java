/*
 * A wheel of consecutive integers worked out from its two bounds, with no list kept.
 */
package adapter;

import com.renmeto.videochat.app.widget.pickview.lib.WheelAdapter;

/** The numbers minValue to maxValue, both included. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // e.g. 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        // An index outside 0 to count - 1 gives 0 rather than throwing.
        return index >= 0 && index < getItemsCount() ? minValue + index : 0;
    }

    @Override
    public int indexOf(Integer item) {
        // No bounds check: with min 1, item 5 gives 4, a value outside the range gives an index
        // outside it, and null gives -1.
        return item == null ? -1 : item - minValue;
    }
}
