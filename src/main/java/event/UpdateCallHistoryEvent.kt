package event

/** The call history changed: reload it. */
class UpdateCallHistoryEvent
