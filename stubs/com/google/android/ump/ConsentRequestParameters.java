// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): the parameters
// of a consent update (none are set by the app).
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
