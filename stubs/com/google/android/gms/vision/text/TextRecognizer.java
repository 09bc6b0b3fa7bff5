// Stand-in for Play services' on-device text recognizer (not to be had here), which hands the
// work to Debian's Tesseract (tesseract-ocr, tesseract-ocr-eng) through Tess4J. Its Builder
// builds it; isOperational tells whether Tesseract and its English data load; detect finds one
// block per non-blank Tesseract block; release releases it.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI1;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

public class TextRecognizer {
    static final String DATAPATH = "/usr/share/tesseract-ocr/5/tessdata";
    static final String LANGUAGE = "eng";

    private final boolean operational;

    private TextRecognizer(boolean operational) {
        this.operational = operational;
    }

    public boolean isOperational() {
        return operational;
    }

    /**
     * Unlike Play services' on-device recognizer, this runs Tesseract on the bitmap's pixels, so
     * block bounds and order are Tesseract's.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);

        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(DATAPATH);
        tesseract.setLanguage(LANGUAGE);
        tesseract.setPageSegMode(3);
        List<Word> words = tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_BLOCK);
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (Word word : words) {
            String text = word.getText().trim();
            if (!text.isEmpty()) {
                Rectangle r = word.getBoundingBox();
                blocks.put(blocks.size(), new TextBlock(new Rect(r.x, r.y, r.x + r.width, r.y + r.height), text));
            }
        }
        return blocks;
    }

    /**
     * Empty here, while the real recognizer frees its native detector. Nothing is held between
     * calls, because detect makes a new Tesseract each time.
     */
    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /** Builds the recognizer, operational when Tesseract initialises with its English data. */
        public TextRecognizer build() {
            try {
                ITessAPI.TessBaseAPI handle = TessAPI1.TessBaseAPICreate();
                int rc = TessAPI1.TessBaseAPIInit3(handle, DATAPATH, LANGUAGE);
                TessAPI1.TessBaseAPIDelete(handle);
                return new TextRecognizer(rc == 0);
            } catch (Throwable e) {
                return new TextRecognizer(false);
            }
        }
    }
}
