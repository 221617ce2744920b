/*
 * Builds one page of the image pager by inflating an ImageView and starting a download whose URL
 * joins the host activity's base, the page number plus one, and its extension.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import studio.brisatec.bestlessonlifequote.PagerImageActivity;
import studio.brisatec.bestlessonlifequote.R;

// One page of PagerImageActivity: image img_position + 1 of the web host.
public class ImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.pager_image, container, false);
        // The fragment must be hosted by PagerImageActivity, since any other host makes this cast
        // throw.
        PagerImageActivity activity = (PagerImageActivity) getActivity();
        // Pager position 0 becomes image 1.
        int image = getArguments().getInt("img_position") + 1;
        new ImageLoadTask(imageView).execute(activity.imageBaseUrl + image + activity.imageExtension);
        // The view is returned blank, and the image appears when the download task ends.
        return imageView;
    }
}
