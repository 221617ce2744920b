/*
 * Shows the given category list in a RecyclerView, with one inflated row_category view per entry
 * whose whole view is the title text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import studio.brisatec.bestlessonlifequote.R;

// A row per category, showing its title.
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's list itself is kept, not a copy, and getItemCount follows its current size.
     */
    public ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of row_category must be a TextView, because binding casts itemView to TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).title);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
