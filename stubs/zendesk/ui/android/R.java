// Stand-in for Zendesk UI's resources (zendesk.ui.android, not served). The app has no same-named
// resource and only the unreached form view reads it, so the id is a plain distinct int.
package zendesk.ui.android;

public final class R {
    public static final class dimen {
        public static final int l = 0x7e07000c;
    }
}
