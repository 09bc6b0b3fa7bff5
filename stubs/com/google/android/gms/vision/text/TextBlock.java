// Stand-in for Play services' text recognizer: one recognised block of text, with its bounding
// box and its text.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class TextBlock {
    private final Rect box;
    private final String text;

    TextBlock(Rect box, String text) {
        this.box = box;
        this.text = text;
    }

    public Rect getBoundingBox() {
        return box;
    }

    public String getValue() {
        return text;
    }
}
