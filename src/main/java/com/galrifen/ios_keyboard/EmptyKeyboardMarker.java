/*
 * Declares an abstract class with no fields or methods, so it carries no state or behavior of its
 * own.
 */
package com.galrifen.ios_keyboard;

public abstract class EmptyKeyboardMarker {
}
