/*
 * Binds each row of a RecyclerView to one numbered image fetched from the web, starting a new
 * download each time a row is bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import studio.brisatec.bestlessonlifequote.R;

// The horizontal strip of the 54 web images; row i shows image i+1.
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row i asks for this base, then the number i+1, then imageExtension, so row 0 requests image
     * 1.
     */
    public String imageBaseUrl = "https://images.example/quotes/" +
            "lession-in-life/image";
    public String imageExtension = ".png";
    public int imageCount = 54;
    public Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the row
        // layout's root must be an ImageView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_banner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // A recycled row still shows the image of its earlier position; clearing it keeps the row
        // blank until the new download finishes.
        imageView.setImageDrawable(null);
        new ImageLoadTask(imageView).execute(imageBaseUrl + (position + 1) + imageExtension);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and is not checked against how many images the host serves.
        return imageCount;
    }
}
