package chat;

/**
 * One line of the in-call chat list. The avatar is an image address or a drawable resource id
 * written as a number. Type 1 is a price tip, whose price is struck through when a discount price
 * is set.
 */
public class ChatMessage {
    private final String avatar;
    private final String rawText;
    private final String translatedText;
    private boolean vip;
    private int messageType;
    private int price;
    private int discountPrice;

    public ChatMessage(String avatar, String rawText, String translatedText) {
        this.avatar = avatar;
        this.rawText = rawText;
        this.translatedText = translatedText;
    }

    public ChatMessage(String avatar, String rawText, String translatedText, boolean vip) {
        this(avatar, rawText, translatedText);
        this.vip = vip;
    }

    public ChatMessage(String avatar, String rawText, String translatedText, int messageType) {
        this(avatar, rawText, translatedText);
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }
}
