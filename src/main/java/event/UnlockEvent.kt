package event

/** Locked photos were unlocked. */
class UnlockEvent
