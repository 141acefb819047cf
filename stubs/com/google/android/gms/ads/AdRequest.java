// Stand-in for the ads SDK's request: it carries nothing, as no ad service is asked.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error AdView reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
