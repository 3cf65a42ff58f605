package event

/** The face monitor found forbidden content in the call. */
class PornDetectedEvent
