// Stand-in for ironSource mediation's R (not served): its launcher icon is the system's default
// app icon.
package com.ironsource.sdk.mediation;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = android.R.drawable.sym_def_app_icon;
    }
}
