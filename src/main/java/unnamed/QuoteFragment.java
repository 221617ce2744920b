/*
 * Shows one quote page and lets the user toggle it as a favorite. onCreate reads the page number,
 * text, database id and list position from the arguments bundle, so the fragment must be created
 * with all four. onCreateView inflates the layout, fills the text views and picks the heart icon
 * from the shared ThirdActivity.favoriteFlags entry at this quote's position. A click on the icon
 * flips that shared flag, swaps the icon and writes the new value to the favorite column of the
 * matching contents row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import studio.brisatec.bestlessonlifequote.R;
import studio.brisatec.bestlessonlifequote.ThirdActivity;

public class QuoteFragment extends Fragment {

    public String pageNumber;
    public String content;
    public int contentId;
    public int contentPosition;

    public TextView pageNumberView;
    public TextView contentView;
    public ImageView favoriteView;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getString("page_number");
        content = getArguments().getString("content");
        contentId = getArguments().getInt("content_id");
        contentPosition = getArguments().getInt("content_position");
    }

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the parent container and is kept for the database helper opened
        // on each click.
        context = container.getContext();
        View view = inflater.inflate(R.layout.pager_content_quotes, container, false);
        pageNumberView = view.findViewById(R.id.page_number);
        contentView = view.findViewById(R.id.page_content);
        favoriteView = view.findViewById(R.id.page_favorite);

        pageNumberView.setText(pageNumber);
        // Leading and trailing whitespace is dropped for display only; the stored content keeps
        // it.
        contentView.setText(content.trim());

        // contentPosition indexes the shared flag array, so it must lie within its bounds; only 1
        // shows the red icon, and any other value shows gray.
        if(ThirdActivity.favoriteFlags[contentPosition] == 1) {
            favoriteView.setImageResource(R.drawable.ic_favorite_red_24dp);
        } else {
            favoriteView.setImageResource(R.drawable.ic_favorite_gray_24dp);
        }
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A helper and a writable database are opened on every click and closed after the
                // single update.
                DbHelper dbHelper = new DbHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Toggle the favorite flag and store it in the database
                if(ThirdActivity.favoriteFlags[contentPosition] == 1) {
                    ThirdActivity.favoriteFlags[contentPosition] = 0;
                    favoriteView.setImageResource(R.drawable.ic_favorite_gray_24dp);
                } else if(ThirdActivity.favoriteFlags[contentPosition] == 0) {
                    ThirdActivity.favoriteFlags[contentPosition] = 1;
                    favoriteView.setImageResource(R.drawable.ic_favorite_red_24dp);
                }
                int favorite = ThirdActivity.favoriteFlags[contentPosition];
                ContentValues contentValues = new ContentValues();
                contentValues.put("favorite", favorite);
                // The filter is built from the id, so id 42 gives "id = 42" and updates only that
                // row.
                db.update("contents", contentValues, "id = " + contentId, null);
                dbHelper.close();

            }
        });

        return view;
    }
}
