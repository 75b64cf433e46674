// Stand-in for the Google Mobile Ads SDK, which is not available here: serves no ad; every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Helper of these stand-ins (not an SDK class): answers a load with "no fill" later on the main
 * thread, as a real ad server would answer after the load call has returned.
 */
public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    public static void post(Consumer<LoadAdError> onFailure) {
        new Handler(Looper.getMainLooper()).post(
                () -> onFailure.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill")));
    }
}
