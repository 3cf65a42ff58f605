package event;

/** The device id is known now. */
public class ShumeiDeviceIdEvent {
}
