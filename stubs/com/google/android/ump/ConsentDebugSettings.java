// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): debug settings
// (built by the app, never passed on).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
