/*
 * Shows the quotes stored with favorite flag 1 as a vertical list, and opens a tapped quote in
 * ThirdActivity. onCreate builds the list view, the toolbar, the tap handler and the banner ad.
 * onResume then reads the favorites and attaches a new adapter. The lifecycle always runs onCreate
 * before onResume, so recyclerView is set by the time onResume fills it.
 */
package studio.brisatec.bestlessonlifequote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.DbHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.FavoriteAdapter;
import unnamed.ItemClickListener;
import androidx.core.content.ContextCompat;
import unnamed.Quote;
import unnamed.RecyclerClickListener;

public class FavoriteActivity extends AppCompatActivity {

  public RecyclerView recyclerView;

  public ArrayList<Quote> favorites;

  public DbHelper dbHelper;

  public AdView adView;

  @Override
  public void onResume() {
    super.onResume();
    // The list is reloaded on every resume, so changes made on the detail screen show up when the
    // user comes back here.
    dbHelper = new DbHelper(this);
    favorites = dbHelper.getContentsByFlag(1);
    // The rows are already copied into the ArrayList, so the database can be closed before the
    // adapter uses them.
    dbHelper.db.close();
    FavoriteAdapter favoriteAdapter = new FavoriteAdapter(this, favorites);
    recyclerView.setAdapter(favoriteAdapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_second);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_second);
    setSupportActionBar(toolbar);
    TextView title = (TextView) toolbar.findViewById(R.id.title_second);
    title.setText("Favorites");
    // RecyclerView
    recyclerView = (RecyclerView) findViewById(R.id.second_recycler);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
      LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_heigh));
    recyclerView.addItemDecoration(dividerDecoration);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Intent intent = new Intent(FavoriteActivity.this, ThirdActivity.class);
        Bundle bundle = new Bundle();
        // Passes -1 as the category id together with the "Favorites" title, in place of a real
        // category from the database.
        bundle.putInt("category_id", -1);
        bundle.putString("category_title", "Favorites");
        bundle.putInt("content_position", position);
        // favorites is read when the tap happens, so the count comes from the list loaded by the
        // latest onResume.
        bundle.putInt("content_count", favorites.size());
        intent.putExtra("data_second", bundle);
        startActivity(intent);
      }
    }));
    // ADS
    adView = (AdView)findViewById(R.id.av_banner_second);
    // The banner stays hidden until onAdLoaded makes it visible, so a failed load leaves no empty
    // space.
    adView.setVisibility(View.GONE);
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
      }
    });
    // Create an ad request.
    AdRequest.Builder builder = new AdRequest.Builder();
    // Start loading the ad.
    adView.loadAd(builder.build());
  }

}
