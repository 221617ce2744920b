package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import studio.brisatec.bestlessonlifequote.PagerImageActivity;

// Fetches one web image off the main thread and shows it in its ImageView when it comes.
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    public final ImageView imageView;

    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap doInBackground(String... urls) {
        return PagerImageActivity.downloadBitmap(urls[0]);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
