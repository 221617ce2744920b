/*
 * Supplies the pages of an image ViewPager, building a fresh ImageFragment for each requested
 * position and passing that position in its arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

// Page i of the image pager is an ImageFragment showing image i+1.
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from the caller and is not checked against how many images exist.
     */
    public int count;

    public ImagePagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // This key must match the one ImageFragment reads.
        bundle.putInt("img_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
