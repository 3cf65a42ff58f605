package listener;

/** A wheel settled on the item at this index. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
