// Stand-in for the Android Image Cropper library: its crop screen, built in code. It shows the
// image with a Crop button; the crop window is the whole image. Crop writes it as a JPEG to the
// cache dir and finishes with RESULT_OK; a failure to load or save finishes with
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the exception; Back cancels.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + getIntent().getData());
            }
        } catch (Exception e) {
            finish(null, e);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setTextColor(Color.WHITE);
        crop.setBackgroundColor(getIntent().getIntExtra("color", Color.DKGRAY));
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
    }

    private void crop() {
        File file = new File(getCacheDir(), "cropped.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish(null, e);
            return;
        }
        finish(Uri.fromFile(file), null);
    }

    private void finish(Uri uri, Exception error) {
        Intent data = new Intent().putExtra(CropImage.EXTRA_RESULT, new CropImageView.CropResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
