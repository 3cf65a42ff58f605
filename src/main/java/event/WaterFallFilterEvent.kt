package event

/** Asks the waterfall screen to open its filter dialog. */
class WaterFallFilterEvent
