package app.service;

/**
 * A resizable list of longs.
 */
public class LongList {
    public long[] values;
    public boolean comparable;
    public int size;

    /**
     * Creates a comparable list with a capacity of 16.
     */
    public LongList() {
        this(true, 16);
    }

    /**
     * @param comparable If false, the {@link #equals(Object)} method will compare whether the identity of two instances
     *          is the same, rather than whether the elements are logically equals.
     * @param capacity Any elements added beyond this will cause the backing array to be grown.
     */
    public LongList(boolean comparable, int capacity) {
        this.comparable = comparable;
        values = new long[capacity];
    }

    public void add(long value) {
        long[] items = this.values;
        if (size == items.length) {
            // Grows by 1.75x with a floor of 8. A full list of 16 grows to 28, and a list built
            // with capacity 0 grows to 8.
            items = grow(Math.max(8, (int) (size * 1.75f)));
        }
        items[size++] = value;
    }

    protected long[] grow(int newSize) {
        long[] newItems = new long[newSize];
        // Only the first size elements are copied, so a newSize below size drops the tail.
        System.arraycopy(values, 0, newItems, 0, Math.min(size, newItems.length));
        this.values = newItems;
        return newItems;
    }

    public long[] toArray() {
        int size = this.size;
        long[] array = new long[size];
        System.arraycopy(values, 0, array, 0, size);
        return array;
    }

    public boolean equals(Object object) {
        if (object == this) return true;
        // A non-comparable list equals only itself. Two lists are compared element by element only
        // when both are comparable.
        if (!comparable) return false;
        if (!(object instanceof LongList)) return false;
        LongList list = (LongList) object;
        if (!list.comparable) return false;
        int n = size;
        if (n != list.size) return false;
        long[] items1 = this.values;
        long[] items2 = list.values;
        // Only the first size slots are compared, so spare capacity left over from growth never
        // affects equality.
        for (int i = 0; i < n; i++)
            if (items1[i] != items2[i]) return false;
        return true;
    }

    public int hashCode() {
        if (!comparable) return super.hashCode();
        long[] array = this.values;
        int h = 1;
        for (int i = 0, n = size; i < n; i++) {
            long value = array[i];
            // Folds each long into an int the way Long.hashCode does. Lists that are equal under
            // equals therefore hash alike.
            h = h * 31 + (int) (value ^ (value >>> 32));
        }
        return h;
    }

    public String toString() {
        if (size == 0) return "[]";
        long[] items = this.values;
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('[');
        buffer.append(items[0]);
        for (int i = 1; i < size; i++) {
            buffer.append(", ");
            buffer.append(items[i]);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
