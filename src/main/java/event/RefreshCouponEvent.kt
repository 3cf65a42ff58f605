package event

/** Posted sticky when the user's coupons change, so coupon prices shown on cards are refreshed. */
class RefreshCouponEvent
