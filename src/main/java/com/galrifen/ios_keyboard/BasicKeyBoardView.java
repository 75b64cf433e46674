/*
 * Keyboard that fits its rows into a given pixel height. The constructor turns the height into a
 * key height and a gap, and setKeyHeight rewrites each key's height and y position to match.
 * getHeight reports the height passed in.
 */
package com.galrifen.ios_keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

public class BasicKeyBoardView extends Keyboard {

    int currentY;
    int height;
    int keyHeight;
    int keyStride;
    int layoutMode;
    int verticalGap;

    public BasicKeyBoardView(Context context, int xmlLayoutResId, int height, int layoutMode) {
        super(context, xmlLayoutResId);
        this.layoutMode = layoutMode;
        this.height = height;
        if (this.layoutMode != 0) {
            try {
                this.keyHeight = (int) (height / 4.0d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With layout mode 0 and language 37, 21 or 44, the height is divided by five
                // instead of four.
                if (AppCommonUtils.CurrentLang == 37 || AppCommonUtils.CurrentLang == 21 || AppCommonUtils.CurrentLang == 44) {
                    this.keyHeight = (int) (height / 5.0d);
                } else {
                    this.keyHeight = (int) (height / 4.0d);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: height 800 divided by four gives keyHeight 200 and verticalGap (int)(200/11.0)
        // = 18, and then keyHeight 200 - (int)(18/1.5) = 188.
        this.verticalGap = (int) (this.keyHeight / 11.0d);
        this.keyHeight -= (int) (this.verticalGap / 1.5d);
        // getKeyHeight and getVerticalGap return Keyboard's layout defaults here, not the fields
        // just computed.
        this.keyStride = getKeyHeight() + getVerticalGap();
        setKeyHeight(this.keyHeight);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setKeyHeight(int newHeight) {
        // Keys at y 0 stay in the top row. A key whose layout y exceeds the last seen row's y
        // starts a new row and advances currentY by the keyHeight field plus verticalGap; each key
        // in that row takes currentY. With 188 and 18, rows at y 0, 60 and 120 move to 0, 206 and
        // 412. currentY starts at 0 and is not reset here.
        int previousY = 0;
        for (Keyboard.Key key : getKeys()) {
            try {
                key.height = newHeight;
                if (key.y != 0) {
                    try {
                        // a new row starts: advance the running y position
                        if (key.y - previousY > 0) {
                            try {
                                Log.d("main", "k.y: " + key.y);
                                this.currentY = this.currentY + this.keyHeight + this.verticalGap;
                                previousY = key.y;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            key.y = this.currentY;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        // Also updates Keyboard's default key height.
        super.setKeyHeight(newHeight);
    }

}
