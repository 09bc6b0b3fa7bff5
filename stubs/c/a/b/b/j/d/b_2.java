// Stand-in for Play services' text recognizer: one recognised block of text, b() its bounding box
// and c() its text.
package c.a.b.b.j.d;

import android.graphics.Rect;

public class b_2 {
    private final Rect box;
    private final String text;

    b_2(Rect box, String text) {
        this.box = box;
        this.text = text;
    }

    public Rect b() {
        return box;
    }

    public String c() {
        return text;
    }
}
