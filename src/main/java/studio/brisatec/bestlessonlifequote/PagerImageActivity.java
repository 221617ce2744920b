/*
 * Shows a swipeable pager of remote quote images and lets the user save the current one to
 * external storage, share it through a new MediaStore entry, or set it as the wallpaper. onCreate
 * opens the pager at the index passed by the launching intent and attaches the button listeners.
 * Each action turns the pager's zero-based item into a one-based image URL and starts an AsyncTask
 * that downloads the bitmap off the main thread and finishes its work on the main thread. Save and
 * share need the external-storage write permission first; when it is missing, permissionAction
 * records which of the two to resume in onRequestPermissionsResult. The shared progressDialog
 * field is shown before each task starts and cancelled when that task ends.
 */
package studio.brisatec.bestlessonlifequote;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ImagePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.InterstitialAd;
import androidx.core.app.ActivityCompat;

public class PagerImageActivity extends AppCompatActivity {
    /**
     * Prefix of every image URL: the full URL is this prefix, then a one-based page number, then
     * imageExtension, so pager item 0 loads this prefix + "1" + ".png".
     */
    public String imageBaseUrl = "https://images.example/quotes/" +
            "lession-in-life/image";
    public String imageExtension = ".png";
    /**
     * Static, so it is shared by every instance, and the click and permission handlers read the
     * current page through the class; each onCreate overwrites it with the newest pager.
     */
    public static ViewPager viewPager;
    /**
     * Number of pages given to the pager adapter.
     */
    public int imageCount = 54;
    /**
     * Each action replaces this with a new dialog before starting its task, and the finishing task
     * cancels whichever dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;
    /**
     * Action to resume once the permission request returns: 1 resumes share, and any other value
     * resumes save.
     */
    public int permissionAction;
    /**
     * The toolbar's up button checks this for null and for a loaded ad; when the ad cannot be
     * shown, the activity finishes instead.
     */
    public InterstitialAd interstitialAd;
    /**
     * True until the first onPageScrolled callback arrives; that callback is ignored, so
     * currentPage is updated only from later scrolls.
     */
    public boolean firstScrollPending = true;
    public ImageView saveButton;
    public ImageView shareButton;
    /**
     * Receives the zero-based position from scroll callbacks and is overwritten with a one-based
     * number by the save and share clicks; the URL builders use their own local page value
     * instead.
     */
    public int currentPage;
    public ImageView wallpaperButton;

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap. It returns
     * null when the URL is malformed (MalformedURLException is an IOException), when connecting or
     * reading fails, or when BitmapFactory cannot decode the stream. It blocks on the network, so
     * it is called only from the tasks' doInBackground.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            return BitmapFactory.decodeStream(urlConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar colors can be set only on API 21 and later, and the
        // system-bar-backgrounds flag must be set for those colors to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
            window.setNavigationBarColor(getResources().getColor(R.color.colorGray));
        }
        setContentView(R.layout.activity_page_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_page_image);
        setSupportActionBar(toolbar);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.title_page_image);
        textTitle.setText("Common Life Quotes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        saveButton = (ImageView) findViewById(R.id.save);
        shareButton = (ImageView) findViewById(R.id.share2);
        wallpaperButton = (ImageView) findViewById(R.id.set_wall);
        getSharedPreferences("my_data", Context.MODE_PRIVATE);
        // Precondition: the launching intent carries a bundle named "data" holding "img_position".
        // If the bundle is absent, getBundleExtra returns null and this line throws.
        int clickedImagePosition = getIntent().getBundleExtra("data").getInt("img_position");
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(fragmentManager, imageCount);
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation, so the pager opens directly on the tapped image.
        viewPager.setCurrentItem(clickedImagePosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // the first scroll callback is skipped
                if (firstScrollPending == false)
                    currentPage = position;
                else
                    firstScrollPending = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the interstitial when one is loaded; otherwise it leaves the screen at
                // once.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PagerImageActivity.this);
                builder.setTitle("Set image as wallpaper?");
                builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog = new ProgressDialog(PagerImageActivity.this);
                        progressDialog.setMessage("Waiting...");
                        progressDialog.show();
                        // getCurrentItem is zero-based while the image files are numbered from 1,
                        // so pager item 4 downloads imageBaseUrl + "5" + ".png".
                        int currentPage = PagerImageActivity.viewPager.getCurrentItem() + 1;
                        new WallpaperSetTask().execute(imageBaseUrl + currentPage + imageExtension);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PagerImageActivity.this.currentPage = viewPager.getCurrentItem() + 1;
                // Save and share both write to external storage, so both check
                // WRITE_EXTERNAL_STORAGE first. Without it, the permission is requested and the
                // action resumes from onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(PagerImageActivity.this.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(PagerImageActivity.this, "Grant permission to save and share image", Toast.LENGTH_SHORT).show();
                    // Marks share as the action to resume; the save button sets 0.
                    permissionAction = 1;
                    // Request code 1 is shared by save and share, and only permissionAction tells
                    // them apart.
                    ActivityCompat.requestPermissions(PagerImageActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    progressDialog = new ProgressDialog(PagerImageActivity.this);
                    progressDialog.setMessage("Waiting...");
                    progressDialog.show();
                    int currentPage = PagerImageActivity.viewPager.getCurrentItem() + 1;
                    new ImageShareTask().execute(imageBaseUrl + currentPage + imageExtension);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PagerImageActivity.this.currentPage = viewPager.getCurrentItem() + 1;
                if (ContextCompat.checkSelfPermission(PagerImageActivity.this.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(PagerImageActivity.this, "Grant permission to save and share image", Toast.LENGTH_SHORT).show();
                    permissionAction = 0;
                    ActivityCompat.requestPermissions(PagerImageActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    progressDialog = new ProgressDialog(PagerImageActivity.this);
                    progressDialog.setMessage("Saving...");
                    progressDialog.show();
                    int currentPage = PagerImageActivity.viewPager.getCurrentItem() + 1;
                    new ImageSaveTask().execute(imageBaseUrl + currentPage + imageExtension);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty grantResults means the request was interrupted, and it is treated as a
                // denial. The page is read again from the pager here, so a swipe made while the
                // permission dialog was up changes which image is used.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionAction == 1) {
                        progressDialog = new ProgressDialog(PagerImageActivity.this);
                        progressDialog.setMessage("Waiting...");
                        progressDialog.show();
                        int currentPage = PagerImageActivity.viewPager.getCurrentItem() + 1;
                        new ImageShareTask().execute(imageBaseUrl + currentPage + imageExtension);
                    } else {
                        progressDialog = new ProgressDialog(PagerImageActivity.this);
                        progressDialog.setMessage("Saving...");
                        progressDialog.show();
                        int currentPage = PagerImageActivity.viewPager.getCurrentItem() + 1;
                        new ImageSaveTask().execute(imageBaseUrl + currentPage + imageExtension);
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Builds a name from the current local date and time, "life_quotes_" + MMddyyyy + "h" + HHmmss
     * + imageExtension, by formatting with separators and then splitting them out. The name
     * changes only once per second, so two saves in the same second get the same name, and the
     * later write replaces the earlier file.
     */
    public String buildFileName() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String formattedTime = tf.format(c.getTime());
        String[] dateParts = formattedDate.split("/");
        String[] timeParts = formattedTime.split(":");
        String date = dateParts[0] + dateParts[1] + dateParts[2];
        String time = timeParts[0] + timeParts[1] + timeParts[2];
        return "life_quotes_" + date+"h"+time+imageExtension;
    }

    /**
     * Downloads the image in the background, then on the main thread writes it as a JPEG at
     * quality 100 into a folder under the external storage root.
     */
    public class ImageSaveTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... urls) {
            return downloadBitmap(urls[0]);
        }

        @SuppressLint("WrongThread")
        @Override
        public void onPostExecute(Bitmap bitmap) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/Lessons in Life Quotes");
            // mkdirs returns false when the folder already exists. Its result is not checked,
            // because opening the output stream fails anyway if the folder is missing.
            dir.mkdirs();
            String fileName = buildFileName();
            File file = new File(dir, fileName);
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                // A null bitmap from a failed download makes compress throw a
                // NullPointerException. The catch below handles it and shows the save-error toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                Toast.makeText(getApplicationContext(), "Image is saved in " + "\n" + "sdCard/Lessons in Life Quotes/" + fileName, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Save error! Please connect internet", Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and failure, so the dialog never stays up.
            progressDialog.cancel();
        }
    }

    /**
     * Downloads the image, inserts a new row into the external MediaStore images collection,
     * writes the bitmap into that row as a JPEG, and offers the row's content URI to a share
     * chooser.
     */
    public class ImageShareTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... urls) {
            return downloadBitmap(urls[0]);
        }

        @SuppressLint("WrongThread")
        @Override
        public void onPostExecute(Bitmap bitmap) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Love Images");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = null;
            try {
                uri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert creates the row first; opening an output stream on the returned URI then
                // writes the bytes of the new image.
                OutputStream outStream = getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (Exception e) {
                System.err.println(e.toString());
                Toast.makeText(getApplicationContext(), "Share error! Please connect internet", Toast.LENGTH_SHORT).show();
            }
            progressDialog.cancel();
        }
    }

    /**
     * Downloads the image and passes it to WallpaperManager. A null bitmap skips the wallpaper
     * call and shows the error toast instead.
     */
    public class WallpaperSetTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... urls) {
            return downloadBitmap(urls[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Set wallpaper error! Please connect internet", Toast.LENGTH_LONG).show();
            } else {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(PagerImageActivity.this);
                try {
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(getApplicationContext(), "Set wallpaper successful!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                }
            }
            progressDialog.cancel();
        }
    }
}
