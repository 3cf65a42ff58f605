package event

/** Coupons changed (posted sticky). */
class RefreshCouponEvent
