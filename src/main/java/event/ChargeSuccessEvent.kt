package event

/** Coins were bought for a locked media unlock (posted sticky; the subscriber removes it). */
class ChargeSuccessEvent
