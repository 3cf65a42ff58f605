package chat;

/**
 * One line of the in-call chat list: the sender's avatar (an image address or a drawable id as
 * text), the text and its translation. vip marks the local user's own lines, which get the VIP
 * frame when the user is prime. Type 1 is a price tip whose price is struck through when a
 * discounted price is set.
 */
public class ChatMessage {
    private final String avatar;
    private final String rawText;
    private final String translatedText;
    private final boolean vip;
    private final int messageType;
    private int price;
    private int discountPrice;

    public ChatMessage(String avatar, String rawText, String translatedText) {
        this(avatar, rawText, translatedText, false, 0);
    }

    public ChatMessage(String avatar, String rawText, String translatedText, boolean vip) {
        this(avatar, rawText, translatedText, vip, 0);
    }

    public ChatMessage(String avatar, String rawText, String translatedText, int messageType) {
        this(avatar, rawText, translatedText, false, messageType);
    }

    private ChatMessage(String avatar, String rawText, String translatedText, boolean vip, int messageType) {
        this.avatar = avatar;
        this.rawText = rawText;
        this.translatedText = translatedText;
        this.vip = vip;
        this.messageType = messageType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRawText() {
        return rawText;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public boolean isVip() {
        return vip;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    /** The price shown struck through in a type 1 tip. */
    public int getHighlightStart() {
        return price;
    }

    /** The discounted price; the strike-through applies only when it is positive. */
    public int getHighlightEnd() {
        return discountPrice;
    }
}
