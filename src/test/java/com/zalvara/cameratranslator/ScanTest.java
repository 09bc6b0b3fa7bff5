/*
 * Robolectric tests of the scan path: a permission request, picking an image from the gallery or
 * the camera, the crop screen, text recognition through the Tesseract-backed TextRecognizer stub,
 * and the hand-off of the recognised text to TranslateActivity. page draws real pixels with
 * java.awt and the tests write them to real files, so recognition runs on actual text.
 * cropAndRecognize must follow a result that started the crop screen: it takes that request, runs
 * CropImageActivity on it and feeds its result back to home. Failures are checked only through the
 * latest toast.
 */
package com.zalvara.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * onRequestPermissionsResult receives this array with grant result 0 (PERMISSION_GRANTED) or
     * -1 (PERMISSION_DENIED).
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<FC_StartActivity> controller;
    private FC_StartActivity home;

    @Before
    public void launchHome() throws Exception {
        // FileProvider caches its roots, and each test has a new external storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so access has to be forced and get takes null as its
        // target.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // adInterval is static and changed by the home screen, so each test starts it at the same
        // value as HomeTest does.
        TranslatorApplication.adInterval = 2;
        controller = Robolectric.buildActivity(FC_StartActivity.class).setup();
        home = controller.get();
    }

    /** Draws each text at its x, y on a white page. */
    private static BufferedImage page(Object... textsAtXY) {
        // The page is a 900 by 500 RGB image filled white, black text drawn on it. If the DejaVu
        // Sans family is not installed, java.awt falls back to a logical font.
        BufferedImage image = new BufferedImage(900, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 500);
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans", Font.PLAIN, 40));
        // Arguments come in triples of text, x and y. A count that is not a multiple of three
        // throws an ArrayIndexOutOfBoundsException, and wrong types throw a ClassCastException. No
        // arguments give a blank page, which failuresAreToldInToasts uses.
        for (int i = 0; i < textsAtXY.length; i += 3) {
            // drawString takes y as the text baseline, not the top of the letters.
            g.drawString((String) textsAtXY[i], (Integer) textsAtXY[i + 1], (Integer) textsAtXY[i + 2]);
        }
        g.dispose();
        return image;
    }

    /** Runs the crop screen that the home screen started and hands its result back. */
    private void cropAndRecognize() {
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // 203 is the request code the Android Image Cropper library uses for its crop screen.
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The preceding click on the first view inside the crop screen's root layout sets the
        // result read here. It is delivered with the original crop intent, so home's
        // onActivityResult sees request code 203.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void galleryScanSendsBlocksInReadingOrder() throws Exception {
        home.findViewById(R.id.cvgallery).performClick();
        // The gallery asks for permission with code 20 and the camera with 21; the picker then
        // starts with 11 and the camera with 10.
        assertEquals(20, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(20, PERMISSION, new int[]{0});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11, picker.requestCode);
        // The picker is a chooser whose wrapped intent, in EXTRA_INTENT, is ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Tesseract reads the left column first; the app puts the block whose top is higher first.
        ImageIO.write(page("Left one", 40, 200, "Left two", 40, 250, "Right one", 520, 120, "Right two", 520, 170,
                "Right three", 520, 220, "Right four", 520, 270, "Right five", 520, 320), "png", file);
        // The right column starts at baseline 120, above the left column's 200, so the five right
        // lines come first. Each block's lines are joined with newlines and each block ends with a
        // blank line, giving "Right one…Right five\n\nLeft one\nLeft two\n\n".
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        cropAndRecognize();

        Intent translator = shadowOf(home).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translator.getComponent().getClassName());
        assertEquals("Right one\nRight two\nRight three\nRight four\nRight five\n\nLeft one\nLeft two\n\n",
                translator.getStringExtra("data"));
    }

    @Test
    public void cameraScanReadsThePhotoThroughTheFileProvider() throws Exception {
        home.findViewById(R.id.cvcamera).performClick();
        assertEquals(21, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(21, PERMISSION, new int[]{0});
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through a FileProvider content URI under this authority rather than
        // as a plain file path.
        assertEquals("com.zalvara.cameratranslator.provider", output.getAuthority());

        // The test writes the JPEG through the content resolver as a camera app would, then checks
        // that it landed as picture.jpg in external storage.
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            ImageIO.write(page("Camera words", 100, 200), "jpg", out);
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "picture.jpg").length() > 0);
        // The system may recreate the home screen while the camera app is in front.
        home = controller.recreate().get();
        // Called after recreate, so the photo's location must not depend on fields of the old
        // instance. The null data matches a camera that writes only to EXTRA_OUTPUT.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndRecognize();

        // One recognised block gives its text followed by a blank line.
        assertEquals("Camera words\n\n", shadowOf(home).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void failuresAreToldInToasts() throws Exception {
        // Grant result -1 means denied, so nothing is started and only the toast appears.
        home.onRequestPermissionsResult(20, PERMISSION, new int[]{-1});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());

        home.onRequestPermissionsResult(20, PERMISSION, new int[]{0});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // A result with no data has no image URI to load.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals("Failed to load Image", ShadowToast.getTextOfLatestToast());

        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        ImageIO.write(page(), "png", blank);
        // A blank page gives no blocks, which is reported after the crop step rather than before
        // it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        cropAndRecognize();
        assertEquals("Scan Failed: Found nothing to scan", ShadowToast.getTextOfLatestToast());
    }
}
