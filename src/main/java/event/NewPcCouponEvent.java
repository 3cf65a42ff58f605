package event;

/** Posted (sticky) when the user has been given a new call coupon, so the backpack is fetched again. */
public class NewPcCouponEvent {
}
