// Stand-in for Zendesk messaging's resources (zendesk.messaging, not served). The app has no
// same-named resources and only its unreached cell renderers and push icon read these, so the ids
// are plain distinct ints.
package zendesk.messaging;

public final class R {
    public static final class color {
        public static final int a = 0x7e060001;
        public static final int c = 0x7e060003;
        public static final int d = 0x7e060004;
        public static final int e = 0x7e060005;
        public static final int f = 0x7e060006;
    }

    public static final class string {
        public static final int a = 0x7e130001;
        public static final int j = 0x7e13000a;
    }

    public static final class drawable {
        public static final int a = 0x7e080001;
    }
}
