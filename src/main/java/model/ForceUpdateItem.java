package model;

/**
 * One row of the update prompt: a text (type "text", or one line of a "list" with its index in
 * that list) or an image (type "image").
 */
public class ForceUpdateItem {
    public String text;
    public String type;
    public int index;
    public String imageUrl;
}
