package event

/** Posted when the moderation check of a call screenshot reports porn. */
class PornDetectedEvent
