// Stand-in for Play services' text recognizer (not to be had here): the frame handed to it,
// which holds a bitmap. Its Builder sets the bitmap with setBitmap and builds with build().
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return new Frame(bitmap);
        }
    }
}
