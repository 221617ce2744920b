/*
 * Shows a list of quotes in a RecyclerView, one row_quote view per quote, with the text trimmed of
 * surrounding whitespace.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import studio.brisatec.bestlessonlifequote.R;

// A row per quote, showing its text.
public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's list itself is kept, so its size drives getItemCount.
     */
    public ArrayList<Quote> quotes;

    public FavoriteAdapter(Context context, ArrayList<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_quote, parent, false)) {
        };
    }

    /**
     * Trimming drops leading and trailing spaces and line breaks from the stored text; a null
     * content would throw here. The root of row_quote must be a TextView for the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(quotes.get(position).content.trim());
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }
}
