// Stand-in for Play services' text recognizer (not to be had here): the frame handed to it,
// which holds a bitmap. Its builder a_2 sets the bitmap with a(Bitmap) and builds with a().
package c.a.b.b.j;

import android.graphics.Bitmap;

public class b_2 {
    final Bitmap bitmap;

    private b_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public b_2 a() {
            return new b_2(bitmap);
        }
    }
}
