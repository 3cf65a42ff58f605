package event;

/** A store product was bought (and the purchase confirmed by the backend). */
public class BuyProductEvent {

    private final String productId;

    public BuyProductEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
