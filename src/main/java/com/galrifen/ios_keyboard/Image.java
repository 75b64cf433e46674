/*
 * Wraps a single int, passed to the constructor and kept in a package-visible field.
 */
package com.galrifen.ios_keyboard;

public class Image {
    int imageResId;

    public Image(int imageResId) {
        this.imageResId = imageResId;
    }
}
