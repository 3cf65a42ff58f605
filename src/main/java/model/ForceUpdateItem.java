package model;

/**
 * One row of the force-update dialog: a text, an image URL, or one line of a "list" entry (index
 * is its place in that list).
 */
public class ForceUpdateItem {
    public String text;
    public String imageUrl;
    public String type;
    public int index;

    @Override
    public String toString() {
        return "ForceUpdateItem{text='" + text + "', imageUrl='" + imageUrl + "', type='" + type + "', index=" + index + '}';
    }
}
