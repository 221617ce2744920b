/*
 * Lists the quotes of one category and opens the tapped quote in ThirdActivity. onCreate reads the
 * category id and title from the "data_main" bundle, loads the quotes once through DbHelper,
 * closes its database, and shows the quotes in a vertical RecyclerView with dividers. A tap
 * forwards the category, the tapped position and the list size in a "data_second" bundle. A banner
 * ad stays hidden until it loads, and the options menu offers a dialog that opens a store listing.
 */
package studio.brisatec.bestlessonlifequote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.DbHelper;
import unnamed.FavoriteAdapter;
import unnamed.ItemClickListener;
import unnamed.Quote;
import unnamed.RecyclerClickListener;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SecondActivity extends AppCompatActivity {
    public DbHelper databaseHelper;
    public ArrayList<Quote> items;
    public int categoryId;
    public String categoryTitle;
    public RecyclerView recyclerView;
    public AdView bannerAd;
    /**
     * Holds the activity itself, so the dialog in the options-menu handler has a context.
     */
    public Context activityContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext=this;

        setContentView(R.layout.activity_second);

        // Precondition: the intent must carry a "data_main" bundle; otherwise this returns null
        // and the next line throws. A missing category id defaults to 1.
        Bundle mainData = getIntent().getBundleExtra("data_main");
        categoryId = mainData.getInt("category_id",1);
        categoryTitle=mainData.getString("category_title");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_second);
        setSupportActionBar(toolbar);
        TextView textTitle=(TextView)toolbar.findViewById(R.id.title_second);
        textTitle.setText(categoryTitle);
        recyclerView = (RecyclerView) findViewById(R.id.second_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip re-measuring itself when the contents of an item change.
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_heigh));
        recyclerView.addItemDecoration(dividerDecoration);
        databaseHelper = new DbHelper(this);
        items = databaseHelper.getContents(categoryId);
        // The whole list is read before the database is closed, so the adapter and the click
        // handler use only the in-memory items.
        databaseHelper.db.close();
        FavoriteAdapter adapter = new FavoriteAdapter(this, items);
        recyclerView.setAdapter(adapter);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RecyclerClickListener turns touches into item clicks and reports the tapped adapter
        // position.
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this,new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(SecondActivity.this,ThirdActivity.class);
                Bundle bundleSecond=new Bundle();
                bundleSecond.putInt("category_id",categoryId);
                bundleSecond.putString("category_title",categoryTitle);
                bundleSecond.putInt("content_position",position);
                // Lets ThirdActivity size its pager without counting again; it equals the number
                // of quotes loaded for this category.
                bundleSecond.putInt("content_count",items.size());
                intent.putExtra("data_second",bundleSecond);
                startActivity(intent);
            }
        }));

        bannerAd=(AdView)findViewById(R.id.av_banner_second);
        // Hidden first so the layout shows no empty banner space; onAdLoaded reveals the banner
        // only after a successful load.
        bannerAd.setVisibility(View.GONE);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
        AdRequest bannerRequest=new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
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
                    // The market: scheme opens the store app. When no app handles that scheme,
                    // ActivityNotFoundException sends the user to the store's web page instead.
                    try {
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
