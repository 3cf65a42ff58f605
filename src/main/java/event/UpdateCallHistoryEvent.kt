package event

/** The call history changed; its list reloads from the first page. */
class UpdateCallHistoryEvent
