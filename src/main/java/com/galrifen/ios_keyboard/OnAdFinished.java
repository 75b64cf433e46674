package com.galrifen.ios_keyboard;

/**
 * Tells the caller of an ad chain that a shown ad was closed, or that no ad could be shown.
 */
public interface OnAdFinished {
    void onAdClosed();

    void onAdFailed();
}
