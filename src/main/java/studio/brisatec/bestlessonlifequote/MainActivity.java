/*
 * Runs the home screen: a horizontal banner row and a vertical list of categories read from the
 * database. Tapping a category opens SecondActivity. On every second tap, if an interstitial is
 * loaded, the ad is shown first, and onAdClosed opens the category saved in clickedPosition.
 * Tapping a banner opens PagerImageActivity only when a network is connected. onResume hides the
 * banner row while offline. Back presses show a rating dialog until the "is_rate" preference is
 * true, and the dialog's two controls both set that preference.
 */
package studio.brisatec.bestlessonlifequote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.AlertDialog;
import unnamed.BannerAdapter;
import unnamed.CategoryAdapter;
import unnamed.Category;
import androidx.core.content.ContextCompat;
import unnamed.DbHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.android.gms.ads.InterstitialAd;
import unnamed.ItemClickListener;
import unnamed.RecyclerClickListener;

public class MainActivity extends AppCompatActivity {

  public Context context;

  public Random random = new Random();

  public SharedPreferences prefs;

  public SharedPreferences.Editor editor;

  /**
   * Stays null until showRateDialog builds it. Each back press before rating builds a new dialog
   * and shows it.
   */
  public AlertDialog rateDialog = null;

  public ArrayList<Category> categories;

  public InterstitialAd interstitialAd;

  /**
   * Counts category taps for the life of this activity and is never reset. Tap 1 is odd and opens
   * the category at once. Tap 2 is even, so it shows the ad if one is loaded.
   */
  public int clickCount;

  /**
   * Keeps the tapped position while the interstitial is on screen, because onAdClosed has no other
   * way to know which category to open.
   */
  public int clickedPosition;

  public boolean isRated;

  /**
   * Picked once when the activity object is created, in the range 0 to 53 inclusive.
   */
  public int random_index = random.nextInt(54);

  public RecyclerView mainRecycler;

  public RecyclerView horizontalRecycler;

  public DbHelper dbHelper;
  @Override
  public void onBackPressed() {
    // The flag is read again here because the rating dialog can set it during this session.
    isRated = prefs.getBoolean("is_rate", false);
    if (!isRated) {
      showRateDialog();
      rateDialog.show();
    } else {
      super.onBackPressed();
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept for building the options dialog inside onOptionsItemSelected.
    context = this;
    // Setup Status Bar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(android.R.color.white));
      window.setNavigationBarColor(getResources().getColor(android.R.color.white));
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    setContentView(R.layout.activity_main);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
    // Setup AppCompat
    setSupportActionBar(toolbar);
    getSupportActionBar().setElevation(0.0f);
    // Remove Toolbar Shadow
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      toolbar.setElevation(0.0f);
    }
    // Setup Shared Preferences
    prefs = getSharedPreferences("my_data", Context.MODE_PRIVATE);
    // One editor is shared by both listeners of the rating dialog.
    editor = prefs.edit();
    // Setup Title Toolbar
    TextView title = (TextView) toolbar.findViewById(R.id.title_main);
    title.setText(getResources().getString(R.string.app_name));
    // Setup Database
    dbHelper = new DbHelper(this);
    categories = dbHelper.getCategories();
    // The categories are fully read into the list before the database is closed.
    dbHelper.db.close();
    // Setup RecyclerView Horizontal
    horizontalRecycler = (RecyclerView) findViewById(R.id.main_recycler_hori);
    LinearLayoutManager linearLayoutManagerH = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    horizontalRecycler.setLayoutManager(linearLayoutManagerH);
    horizontalRecycler.setHasFixedSize(true);
    DividerItemDecoration dividerDecorationH = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    dividerDecorationH.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_heigh));
    horizontalRecycler.addItemDecoration(dividerDecorationH);
    BannerAdapter bannerAdapter = new BannerAdapter(this);
    horizontalRecycler.setAdapter(bannerAdapter);
    isRated = prefs.getBoolean("is_rate", false);
    // Only a user who has already set the rating flag starts the banner row at the random index;
    // otherwise it starts at position 0.
    if (isRated) {
      horizontalRecycler.scrollToPosition(random_index);
    }
    // Setup RecyclerView Vertical
    mainRecycler = (RecyclerView) findViewById(R.id.main_recycler);
    LinearLayoutManager linearLayoutManagerV = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mainRecycler.setLayoutManager(linearLayoutManagerV);
    mainRecycler.setHasFixedSize(true);
    DividerItemDecoration dividerDecorationV = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    dividerDecorationV.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_heigh));
    mainRecycler.addItemDecoration(dividerDecorationV);
    CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories);
    mainRecycler.setAdapter(categoryAdapter);
    horizontalRecycler.addOnItemTouchListener(new RecyclerClickListener(this, new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Connectivity is checked when the banner is tapped, not only when the screen resumes.
        if (!isNetworkAvailable(getApplicationContext())) {
          Toast.makeText(getApplicationContext(), "Please connect internet!",
            Toast.LENGTH_LONG).show();
        } else {
          Intent intent = new Intent(MainActivity.this, PagerImageActivity.class);
          Bundle bundle = new Bundle();
          bundle.putInt("img_position", position);
          intent.putExtra("data", bundle);
          startActivity(intent);
        }
      }
    }));
    mainRecycler.addOnItemTouchListener(new RecyclerClickListener(this, new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        clickCount++;
        // If the count is even but no ad is loaded, the else branch opens the category directly.
        // The count still goes up, so the next tap is odd and skips the ad.
        if (clickCount%2 == 0 && interstitialAd.isLoaded()) {
          clickedPosition = position;
          interstitialAd.show();
        } else {
          // The position indexes the same categories list that the CategoryAdapter was built from.
          Category category = categories.get(position);
          Intent intent = new Intent(MainActivity.this, SecondActivity.class);
          Bundle bundle = new Bundle();
          bundle.putInt("category_id", category.id);
          bundle.putString("category_title", category.title);
          intent.putExtra("data_main", bundle);
          startActivity(intent);
        }
      }
    }));
    // ADS
    String adsAppId = getResources().getString(R.string.ads_app_id);
    MobileAds.initialize(this, adsAppId);
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
    // Create an ad request.
    if (!interstitialAd.isLoaded()) {
      AdRequest.Builder builder = new AdRequest.Builder();
      // Start loading the ad.
      interstitialAd.loadAd(builder.build());
    }
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // The next ad is requested at once, so a later even tap can show it.
        AdRequest.Builder builder = new AdRequest.Builder();
        // Start loading the ad.
        interstitialAd.loadAd(builder.build());
        // Finishes the navigation that was put off when the ad was shown, using the position saved
        // at tap time.
        Category category = categories.get(clickedPosition);
        Intent intent = new Intent(MainActivity.this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", category.id);
        bundle.putString("category_title", category.title);
        intent.putExtra("data_main", bundle);
        startActivity(intent);
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The info dialog has two buttons, and each opens a web page through ACTION_VIEW and then
    // cancels the dialog.
    if (item.getItemId() == R.id.action_more_infor) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setIcon(R.drawable.icon);
      builder.setTitle("Lessons in Life Quotes");
      builder.setMessage("Check out the best collection of Lessons in Life Quotes, Life Motivation Quotes!!\n-Supported by Acme Works\n-Version 1.1");
      DialogInterface.OnClickListener moreAppsListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Works"));
          startActivity(intent);
          dialog.cancel();
        }
      };
      builder.setPositiveButton("More Apps", moreAppsListener);
      DialogInterface.OnClickListener privacyPolicyListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("https://sites.google.com/site/acmeworks/lessons-in-life"));
          startActivity(intent);
          dialog.cancel();
        }
      };
      builder.setNegativeButton("Privacy Policy", privacyPolicyListener);
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      return true;
    }

    // Opens the favorites screen. Its list is reloaded each time that screen resumes.
    if (item.getItemId() == R.id.action_favorite) {
      Intent intent = new Intent(this, FavoriteActivity.class);
      startActivity(intent);
      return true;
    }
    // Any other menu item, such as the Up button, goes to the default handling.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds the dialog and stores it in rateDialog but does not show it; the caller must call show.
   */
  public void showRateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.rate_app_dailog, null);
    builder.setView(dialogView);
    TextView skipBtn = (TextView) dialogView.findViewById(R.id.tv_later);
    RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.rating_bar);
    skipBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Choosing "later" also sets the flag, so the dialog never appears again. commit writes
        // the flag synchronously before the activity finishes.
        editor.putBoolean("is_rate", true);
        editor.commit();
        rateDialog.cancel();
        // Closes the home screen, which completes the back press that opened the dialog.
        finish();
      }
    });
    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only a rating of 4 or more opens the store. For example, a rating of 3.5 skips the store
        // but still sets the flag and closes the dialog without finishing, so the next back press
        // exits normally.
        if (rating >= 4.0f) {
          try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
            startActivity(rateIntent);
          } catch (ActivityNotFoundException anfe) {
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
            // and the same page is opened through a web URL.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName()));
            startActivity(rateIntent);
          }
        }
        editor.putBoolean("is_rate", true);
        editor.commit();
        rateDialog.cancel();
      }
    });
    rateDialog = builder.create();
  }

  /**
   * Returns true only when the mobile or the Wi-Fi network reports the state CONNECTED. Mobile is
   * checked first. Other network types are not checked and give false. Any exception also gives
   * false.
   */
  public static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager connectivityManager =
        (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
        return true;
      } else {
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
          return true;
        } else {
          return false;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // This runs on every return to the screen, after onCreate has set horizontalRecycler, so the
    // banner row follows the current connection.
    if (!isNetworkAvailable(getApplicationContext())) {
      horizontalRecycler.setVisibility(View.GONE);
    } else {
      horizontalRecycler.setVisibility(View.VISIBLE);
    }
  }
}
