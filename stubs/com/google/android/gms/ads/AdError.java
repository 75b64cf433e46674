// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
