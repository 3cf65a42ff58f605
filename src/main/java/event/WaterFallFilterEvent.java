package event;

/** Posted when the waterfall's filter was changed elsewhere, so the waterfall screen applies it. */
public class WaterFallFilterEvent {
}
