package event;

/** A new call coupon was granted (posted sticky). */
public class NewPcCouponEvent {
}
