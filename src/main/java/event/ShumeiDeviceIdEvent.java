package event;

/** Posted once the device-fingerprint id is known, so pending page statistics can be reported. */
public class ShumeiDeviceIdEvent {
}
