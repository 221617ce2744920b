package studio.brisatec.bestlessonlifequote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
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
import unnamed.a0;
import unnamed.m6;
import unnamed.qc;
import unnamed.rp;
import unnamed.tp;

public class SecondActivity extends AppCompatActivity {
    public DbHelper databaseHelper;
    public ArrayList<Quote> items;
    public int categoryId;
    public String categoryTitle;
    public RecyclerView recyclerView;
    public AdView bannerAd;
    public Context activityContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext=this;

        setContentView(R.layout.activity_second);

        Bundle mainData = getIntent().getBundleExtra("data_main");
        categoryId = mainData.getInt("category_id",1);
        categoryTitle=mainData.getString("category_title");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_second);
        setSupportActionBar(toolbar);
        TextView textTitle=(TextView)toolbar.findViewById(R.id.title_second);
        textTitle.setText(categoryTitle);
        recyclerView = (RecyclerView) findViewById(R.id.second_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        qc dividerDecoration = new qc(this, 1);
        Drawable drawable = m6.c(this, R.drawable.divider_heigh);
        dividerDecoration.a(drawable);
        recyclerView.a(dividerDecoration);
        databaseHelper = new DbHelper(this);
        items = databaseHelper.getContents(categoryId);
        databaseHelper.database.close();
        FavoriteAdapter adapter = new FavoriteAdapter(this, items);
        recyclerView.setAdapter(adapter);


        l().c(true);
        l().d(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.a(new RecyclerClickListener(this,new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(SecondActivity.this,ThirdActivity.class);
                Bundle bundleSecond=new Bundle();
                bundleSecond.putInt("category_id",categoryId);
                bundleSecond.putString("category_title",categoryTitle);
                bundleSecond.putInt("content_position",position);
                bundleSecond.putInt("content_count",items.size());
                intent.putExtra("data_second",bundleSecond);
                startActivity(intent);
            }
        }));

        bannerAd=(AdView)findViewById(R.id.av_banner_second);
        bannerAd.setVisibility(View.GONE);
        bannerAd.setAdListener(new rp() {
            @Override
            public void d() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
        tp bannerRequest=new tp.a().a();
        bannerAd.a(bannerRequest);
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
            // the dialog parameters are filled in directly
            a0.a builder = new a0.a(activityContext);
            AlertController.b params = builder.a;
            params.c = R.drawable.icon2;
            params.f = "Life Hacks";
            params.h = "The best incredibly useful Life Hacks & Tips that make your life more convenient!";
            DialogInterface.OnClickListener getAppListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lifehacks")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.lifehacks")));
                    }
                    dialog.cancel();
                }
            };
            params.i = "Get App";
            params.k = getAppListener;
            builder.a().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
