/*
 * Home screen that turns a picked or photographed image into text and hands it to
 * TranslateActivity, or opens that screen with no text. Gallery and camera taps first ask for
 * storage permission, and a grant sets a mode flag and calls startTranslation. That method either
 * runs the action at once or goes through showAds, where a shared counter decides whether an
 * interstitial is shown. Both image sources return through onActivityResult to the cropper, whose
 * output is downsampled by loadSampledBitmap and read by recognizeText. A stored install date and
 * a "locked" preference decide whether ads are loaded at all.
 */
package com.zalvara.cameratranslator;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.crash.FirebaseCrash;
import com.kobakei.ratethisapp.RateThisApp;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FC_StartActivity extends AppCompatActivity {

    /**
     * Read once from preferences in onCreate. When true, ads are neither loaded nor shown and
     * actions start directly. It is also forwarded to TranslateActivity as the extra
     * "booleannoads".
     */
    Boolean adsLocked;
    /**
     * Mode flags naming the pending action. startTranslation and showAds check them in the order
     * translate, gallery, camera, and each action method clears its own flag before starting.
     */
    private boolean m_translate_flag = false;
    private boolean m_gallery_flag = false;
    private boolean m_camera_flag = false;
    private Vibrator vibe;
    SharedPreferences prefs;
    /**
     * Content or file URI the camera writes to. It is kept across recreation through
     * onSaveInstanceState so that onActivityResult can still find the photo.
     */
    private Uri mPhotoUri;
    /**
     * Long-lived recognizer used only to check isOperational before recognition, since
     * recognizeText builds its own short-lived detector. Released in onDestroy.
     */
    private TextRecognizer textRecognizer;
    private RelativeLayout layoutcamera, layoutgallery, layouttranslate;
    private ImageView rateus, ivmoreapps;
    private AdView largeBannerAd, mAdView;
    /**
     * Date-only format, so a parsed install date lands at local midnight of that day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String logTag = "Low Storage";

    private void openGallery() {
        m_gallery_flag= false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Result code 11 is matched in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 11);
    }

    private void showAds() {

        // A new interstitial is created and starts loading on every call, whatever the branch, but
        // only the first branch attaches a listener that shows it.
        final InterstitialAd innerAd = new InterstitialAd(FC_StartActivity.this, getResources().getString(R.string.fb_ads_inner_interstitial_id));
        innerAd.loadAd();
        // TranslatorApplication.adInterval paces ads across actions. Below 3 the action runs and
        // the counter goes up; at 3 or more the ad is shown once loaded and the counter drops to
        // 2. From 2, the next action raises it to 3 and the one after it shows an ad, so ads
        // alternate with plain actions. If loading fails, onAdLoaded never runs and the counter
        // stays at 3, so the next action tries again.
        if(TranslatorApplication.adInterval >=3) {
            innerAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    innerAd.show();
                    // Resetting here rather than before loading means only a loaded, shown ad
                    // restarts the pacing.
                    TranslatorApplication.adInterval=2;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });

            // The action starts without waiting for the ad, which is shown whenever it finishes
            // loading.
            if (m_translate_flag == true) {
                onTranslateClick();
            } else if (m_gallery_flag == true) {
                onGalleryClick();
            } else if (m_camera_flag == true) {
                onCameraClick();
            }
        }else if (TranslatorApplication.adInterval > 2) {
            if (m_translate_flag == true) {
                openTranslator();
            } else if (m_gallery_flag == true) {
                openGallery();
            } else if (m_camera_flag == true) {

                takePicture();
            }
            ++TranslatorApplication.adInterval;
        } else{
            if (m_translate_flag == true) {
                openTranslator();
            } else if (m_gallery_flag == true) {
                openGallery();
            } else if (m_camera_flag == true) {
                takePicture();
            }
            ++TranslatorApplication.adInterval;
        }

        Log.d(".firstcount", "....." + TranslatorApplication.adInterval);

    }

    private void openTranslator() {
        m_translate_flag=false;
        Intent intent = new Intent(FC_StartActivity.this, TranslateActivity.class);
        // Passes the ad lock on so TranslateActivity can read it as "booleannoads".
        intent.putExtra("booleannoads",adsLocked);
        startActivity(intent);
    }


    private void onTranslateClick() {

        m_translate_flag = false;
        openTranslator();

    }
    private void onGalleryClick() {

        m_gallery_flag = false;
        openGallery();

    }

    private void takePicture() {
        m_camera_flag = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fixed file name in the external storage root, so each capture overwrites the previous
        // one.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        // From API 24 a file URI handed to another app is rejected, so a content URI from
        // FileProvider is used. The authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPhotoUri = FileProvider.getUriForFile(FC_StartActivity.this, "com.zalvara.cameratranslator.provider", photo);
        } else {
            mPhotoUri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        // The camera fills the file at mPhotoUri and its result intent may carry no image, which
        // is why code 10 in onActivityResult reads mPhotoUri instead of data.
        startActivityForResult(intent, 10);
    }

    private void onCameraClick() {

        m_camera_flag = false;
        takePicture();

    }

    /**
     * Decodes in two passes over the same URI. The first reads only the size, and the second
     * decodes at a reduced sample size that keeps each side at least 600 pixels when the source is
     * that large.
     */
    private Bitmap loadSampledBitmap(Context context, Uri uri) throws IOException {

        int targetW = 600;
        int targetH = 600;

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // Each pass opens its own stream because the first decode consumes it.
        InputStream is = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(is, null, bmOptions);
        is.close();
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Integer division: a 3000x2000 image gives min(5, 3) = 3, which the decoder rounds down
        // to the power of two 2, giving 1500x1000. A side under 600 pixels gives 0, which the
        // decoder treats as 1, full size.
        int downR = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = downR;
        is = context.getContentResolver().openInputStream(uri);
        // Returns null if the data can't be decoded; the caller checks for that.
        Bitmap image = BitmapFactory.decodeStream(is, null, bmOptions);
        is.close();

        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 11 is the gallery picker, 10 the camera, and
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE the cropper's own result. Both image sources pass
        // through the cropper before recognition.
        if (requestCode == 11 && resultCode == RESULT_OK) {

            if (data != null) {
                // The picked image goes to the cropper first, and its result comes back under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(data.getData());
                cropBuilder.setActivityMenuIconColor(getResources().getColor(R.color.maincolors));
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.start(FC_StartActivity.this);
            } else {
                showToast("Failed to load Image");
                FirebaseCrash.report(new Exception("SELECT_IMAGE:- Gallery Taked Image Getting Null"));

            }
        }

        if (requestCode == 10 && resultCode == RESULT_OK) {
            // mPhotoUri is set only by takePicture or restored in onCreate, so null here means
            // neither happened.
            if (mPhotoUri != null) {

                CropImage.ActivityBuilder cropBuilder = CropImage.activity(mPhotoUri);

                cropBuilder.setActivityMenuIconColor(getResources().getColor(R.color.maincolors));
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.start(FC_StartActivity.this);

            } else {
                showToast("Failed to load Image");
                FirebaseCrash.report(new Exception("PHOTO_REQUEST:- Camera Take Image Getting Null"));
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Unpacks the cropper's result from the returned intent.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {

                    Bitmap bitmap = loadSampledBitmap(FC_StartActivity.this, resultUri);

                    // isOperational is false while the on-device text model is unavailable, and a
                    // null bitmap means the cropped file could not be decoded. Either case leads
                    // to the reporting branch and no recognition.
                    if (textRecognizer.isOperational() && bitmap != null) {
                        recognizeText(bitmap);

                    } else {
                        if (!textRecognizer.isOperational()) {

                            final AlertDialog.Builder builder = new AlertDialog.Builder(FC_StartActivity.this);
                            builder.setMessage("Text recognizer could not be set up on your device :(");
                            builder.show();
                        }

                        Log.w(logTag, "Detector dependencies are not yet available.");

                        IntentFilter lowstoragefilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                        // Passing a null receiver returns the current sticky storage-low broadcast
                        // without subscribing. A non-null result therefore means the device is low
                        // on storage.
                        boolean hasLowStorage = registerReceiver(null, lowstoragefilter) != null;

                        if (hasLowStorage) {
                            Toast.makeText(FC_StartActivity.this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                            Log.w(logTag, getString(R.string.low_storage_error));
                            FirebaseCrash.report(new Exception("Text detector dependencies cannot be downloaded due to low device storage"));
                        }

                        // Reported whenever this branch runs, including when only the bitmap was
                        // null.
                        FirebaseCrash.report(new Exception("detector:- Text recognizer could not be set up on your device :("));
                    }
                } catch (Exception e) {
                    showToast("Failed to load Image");
                    Log.e("Text API", e.toString());
                    FirebaseCrash.report(e);

                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Other non-OK codes, such as a cancelled crop, end silently.
                Exception error = result.getError();
                FirebaseCrash.report(error);
                Log.e("Errorofcrop", error.toString());
                showToast("Failed to load Image");
            }
        }

    }

    /**
     * Runs detection on the calling thread with a new detector that the finally block releases
     * even if detection throws.
     */
    private void recognizeText(final Bitmap bitmap) {
        TextRecognizer detector = new TextRecognizer.Builder(FC_StartActivity.this).build();
        try {
            Frame.Builder frameBuilder = new Frame.Builder();
            frameBuilder.setBitmap(bitmap);
            // The result is keyed by internal ids, so the blocks are copied into a list to be
            // ordered.
            SparseArray<TextBlock> textBlocks = detector.detect(frameBuilder.build());
            List<TextBlock> textBlocksVector = new ArrayList<>();

            for (int i = 0; i < textBlocks.size(); i++) {
                TextBlock textBlock = textBlocks.valueAt(i);
                textBlocksVector.add(textBlock);
            }
            // Order blocks top to bottom, then left to right
            Collections.sort(textBlocksVector, new Comparator<TextBlock>() {

                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    // Example: tops 40 and 40 with lefts 300 and 20 put the left-20 block first.
                    // Tops 40 and 41 order by top alone whatever the lefts, since only exact ties
                    // fall back to left.
                    int diffOfTops = o1.getBoundingBox().top - o2.getBoundingBox().top;
                    int diffOfLefts = o1.getBoundingBox().left - o2.getBoundingBox().left;

                    if (diffOfTops != 0) {
                        return diffOfTops;
                    }
                    return diffOfLefts;

                }
            });


            StringBuilder detectedTextBuilder = new StringBuilder();
            for (TextBlock textBlock : textBlocksVector) {
                // Each block's text is followed by a blank line, so blocks stay separated in the
                // translator.
                if (textBlock != null && textBlock.getValue() != null) {
                    detectedTextBuilder.append(textBlock.getValue());
                    detectedTextBuilder.append("\n\n");
                }
            }
            // Checks the block count, not the built text, so blocks whose values are all null
            // still open the translator with empty text.
            if (textBlocksVector.size()==0) {
                showToast("Scan Failed: Found nothing to scan");
            } else {
                Intent intent = new Intent(FC_StartActivity.this, TranslateActivity.class);
                // Delivered to TranslateActivity as "data", an extra that openTranslator never
                // sends.
                intent.putExtra("data", detectedTextBuilder.toString());
                intent.putExtra("booleannoads",adsLocked);
                startActivity(intent);
            }
        } finally {
            detector.release();
        }

    }

    private void showToast(String message) {
        Toast.makeText(FC_StartActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a later back finishes the activity.
        if (drawer.isDrawerOpen(Gravity.START))
        {drawer.closeDrawer(Gravity.START);
        }
        else {
            finish();
            // TranslatorApplication.counter is reset on leaving, and loadAds sets it to 20 when an
            // ad loads.
            TranslatorApplication.counter=0;

          }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The camera writes to mPhotoUri, which must outlive a recreation while it is in front.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable("photoUri");
        }
         ProgressDialog dialog = new ProgressDialog(FC_StartActivity.this);
         // getPreferences is private to this activity, so these keys aren't shared with other
         // screens.
         prefs = getPreferences(Context.MODE_PRIVATE);
         // Read before the install-date check below, so an unlock written there takes effect only
         // from the next onCreate.
         adsLocked = prefs.getBoolean("locked", false);

         StartupHelper helper = new StartupHelper(this , this);
         helper.setUp();
         helper.start();

            // On first run only the date is stored; later runs compare it with now.
            String today = prefs.getString("InstallDate",null);
            if(today==null){
                SharedPreferences.Editor editor = prefs.edit();
                Date currentDate = new Date();
                today= dateFormat.format(currentDate);
                editor.putString("InstallDate", today);
                editor.commit();
            }else{
                Date lastChecked = null;
                try
                {
                    lastChecked = dateFormat.parse(today);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                Date currentDate = new Date();
                // Unlock once more than a day has passed since the stored install date
                if(((currentDate.getTime()-lastChecked.getTime())/(24*60*60*1000)) > 1) {
                    prefs.edit().putBoolean("locked", false).apply();
              }
           }

        // With ads locked no ads are loaded, so the banner fields stay null, which onDestroy
        // checks for.
        if(adsLocked) {

            Log.d("noads","one day not completed");

        }
       else{
           loadAds();

        }

        layoutcamera = (RelativeLayout) findViewById(R.id.cvcamera);
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        layouttranslate = (RelativeLayout) findViewById(R.id.btntranslatordir);
        layouttranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The translate button needs no permission, so it sets its flag and goes straight
                // to startTranslation.
                m_translate_flag = true;
                vibe.vibrate(30);

                startTranslation();
            }
        });


        layoutgallery = (RelativeLayout) findViewById(R.id.cvgallery);
        layoutgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrate for 30 milliseconds

                vibe.vibrate(30);

                // Gallery asks for storage permission with code 20. Its flag is set and the action
                // started only in onRequestPermissionsResult on a grant.
                ActivityCompat.requestPermissions(FC_StartActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        20);

            }
        });


        // Created before any tap can lead to onActivityResult, which reads it.
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        layoutcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrate for 30 milliseconds
                vibe.vibrate(30);

                // Camera uses code 21 so the permission result can tell the two sources apart.
                ActivityCompat.requestPermissions(FC_StartActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        21);

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle menuToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(menuToggle);
        menuToggle.syncState();
        // With the built-in indicator disabled, the toolbar's navigation tap goes to the listener
        // below, which opens the drawer.
        menuToggle.setDrawerIndicatorEnabled(false);

        menuToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        rateus = (ImageView) findViewById(R.id.btnrateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for this app's own package name.
                FC_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        // Share Us Button
        (findViewById(R.id.btnshareapp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "App Download From Here : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(sendIntent);
            }
        });


        // More Apps Button
        ivmoreapps = (ImageView) findViewById(R.id.btnmoreapps);
        ivmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FC_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Apps")));
            }
        });

    }

    @Override
    public void onDestroy() {

        // Banners exist only if loadAds ran, hence the null checks.
        if (largeBannerAd != null) {
            largeBannerAd.destroy();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }
        // Releases the recognizer created in onCreate.
        textRecognizer.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreate. Without it, a camera result after recreation would
        // find mPhotoUri null.
        outState.putParcelable("photoUri", mPhotoUri);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes 20 and 21 are handled; any other code returns without a toast.
        switch (requestCode) {
            case 20:
                // An empty grantResults, as when the request is interrupted, falls through to the
                // denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Setting the flag before startTranslation is what tells it which action to
                    // run.
                    m_gallery_flag = true;
                    startTranslation();
                    return;
                }
                break;
            case 21:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    m_camera_flag = true;
                   startTranslation();
                    return;
                }
                break;
            default:
                return;
        }
        Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records a launch in the library's stored counts before it decides whether to show its
        // rating prompt.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Start-screen interstitial, kept in a field so the delayed show in its load callback can
     * reach it.
     */
    private InterstitialAd interstitialAd;

    public void loadAds() {

      interstitialAd=new InterstitialAd(this, getResources().getString(R.string.fb_ads_start_interstitial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
             // Once the ad has loaded, a non-cancelable dialog covers the screen for 2000 ms and
             // then the ad is shown, so the user can't tap away in between.
             final ProgressDialog dialog = new ProgressDialog(FC_StartActivity.this);
                dialog.setMessage("Loading Ads");
                dialog.setCancelable(false);
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                    dialog.dismiss();
                        interstitialAd.show();
                    }
                }, 2000);

           // Set when the ad loads, not when it shows; onBackPressed sets it back to 0.
           TranslatorApplication.counter=20;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

        // Two banners go into fixed containers in the layout, and both are destroyed in onDestroy.
        largeBannerAd = new AdView(this,getResources().getString(R.string.fb_mdr_banner_id), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.large_banner);
        adContainer.addView(largeBannerAd);
        largeBannerAd.loadAd();

        mAdView=new AdView(this,getResources().getString(R.string.fb_bannerads_id), AdSize.BANNER_HEIGHT_90);
        LinearLayout adcontainerbanner=(LinearLayout)findViewById(R.id.banner_container_2);
        adcontainerbanner.addView(mAdView);
        mAdView.loadAd();

    }

    /**
     * Runs whichever action its flag marks. With ads locked it runs the action directly and leaves
     * adInterval unchanged; otherwise showAds both paces ads and runs the action.
     */
    public void startTranslation()
    {
        if(adsLocked){

            Log.d("noads","one day not completed");
            if(m_translate_flag==true) {
                openTranslator();
            }else if(m_gallery_flag==true){
                openGallery();
            }else if(m_camera_flag==true){
                takePicture();
            }


        }else{
            showAds();
        }
    }
}
