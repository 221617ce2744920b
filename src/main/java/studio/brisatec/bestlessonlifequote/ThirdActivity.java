/*
 * Pages through the quotes of one category, or through the quotes whose flag is 1 when the
 * category id is -1, starting at the position tapped in the list. The "data_second" bundle
 * supplies the category, title, start position and page count. The quotes are loaded once, and the
 * share and copy handlers index that same list by the pager's current item. Leaving through back
 * or the toolbar first shows an interstitial if one is loaded, and the ad's close listener then
 * finishes the activity.
 */
package studio.brisatec.bestlessonlifequote;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.DbHelper;
import unnamed.Quote;
import unnamed.QuotePagerAdapter;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ThirdActivity extends AppCompatActivity {
    public DbHelper databaseHelper;
    public ArrayList<Quote> contents;
    public int categoryId;
    public String categoryTitle;
    public int contentPosition;
    public int contentCount;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with the newest
     * pager.
     */
    public static ViewPager viewPager;
    public int currentPosition;
    /**
     * Static copy of each loaded quote's favorite value, indexed the same way as contents and
     * rebuilt on every onCreate.
     */
    public static int[] favoriteFlags;
    public String sharedText = "";
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView randomButton;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    public Context activityContext;


    /**
     * interstitialAd is created in onCreate, so it is non-null here. A loaded ad is shown, and its
     * onAdClosed finishes the activity; otherwise normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_third);
        // Precondition: the intent carries "data_second"; missing int keys read as 0, and a
        // missing title reads as null.
        Bundle secondData = getIntent().getBundleExtra("data_second");
        categoryId = secondData.getInt("category_id");
        categoryTitle = secondData.getString("category_title");
        contentPosition = secondData.getInt("content_position");
        contentCount = secondData.getInt("content_count");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_third);
        setSupportActionBar(toolbar);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.title_third);
        textTitle.setText(categoryTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        copyButton = (ImageView) findViewById(R.id.copy);
        shareButton = (ImageView) findViewById(R.id.share);
        randomButton = (ImageView) findViewById(R.id.random);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        getSharedPreferences("my_data", Context.MODE_PRIVATE).edit();
        databaseHelper = new DbHelper(this);
        // The id -1 selects quotes by flag value 1 instead of by category.
        if (categoryId == -1)
            contents = databaseHelper.getContentsByFlag(1);
        else
            contents = databaseHelper.getContents(categoryId);
        // The database is closed right after loading, so later handlers work only on the in-memory
        // contents list.
        databaseHelper.db.close();
        favoriteFlags = new int[contents.size()];
        for (int i = 0; i < contents.size(); i++) {
            favoriteFlags[i] = contents.get(i).favorite;
        }
        // The page count comes from the caller's contentCount, not contents.size(). It must not
        // exceed contents.size(), because share and copy index contents by the pager position.
        QuotePagerAdapter pagerAdapter = new QuotePagerAdapter(fragmentManager, contentCount, contents);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(contentPosition, false);
        // Seeded with the start page so it holds a valid position before any scroll callback
        // arrives.
        currentPosition = contentPosition;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again from the pager at click time rather than taken from the value left by
                // scroll callbacks.
                currentPosition = viewPager.getCurrentItem();
                // trim removes leading and trailing whitespace from the stored text before it is
                // shared.
                sharedText = contents.get(currentPosition).content.trim();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as share: the settled pager item indexes contents, and the trimmed
                // text is copied.
                currentPosition = viewPager.getCurrentItem();
                sharedText = contents.get(currentPosition).content.trim();
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", sharedText));
                Toast.makeText(getApplicationContext(), "Copied To Clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position;
                Random random = new Random();
                do {
                    // nextInt(contentCount) yields 0 to contentCount - 1, for example 0 to 29 for
                    // 30 quotes; a count of 0 would throw IllegalArgumentException.
                    position = random.nextInt(contentCount);
                }
                while (position < 0 && position == currentPosition);
                viewPager.setCurrentItem(position, false);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit path as back: a loaded ad is shown first, and its close listener
                // finishes the activity.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });
        bannerAd = (AdView) findViewById(R.id.av_banner_third);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        // A freshly created ad is never loaded yet, so a load request is made here.
        if (!interstitialAd.isLoaded()) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        }
        // Closing the interstitial ends the activity, which completes the back or up press that
        // showed it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_app, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.caption_app) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            builder.setIcon(R.drawable.icon2);
            builder.setTitle("Life Hacks");
            builder.setMessage("The best incredibly useful Life Hacks & Tips that make your life more convenient!");
            DialogInterface.OnClickListener getAppListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The store app is tried through the market: scheme first, and the web
                        // page opens when no app accepts that scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lifehacks")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.lifehacks")));
                    }
                    dialog.cancel();
                }
            };
            builder.setPositiveButton("Get App", getAppListener);
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
