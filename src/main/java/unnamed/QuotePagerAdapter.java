/*
 * Supplies the pages of a quote ViewPager, building a fresh QuoteFragment per position whose
 * arguments carry the quote's text, id, position and a page label.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

// Page i of the quote pager is a QuoteFragment of quote i, numbered "i+1/count".
public class QuotePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must not exceed contents.size(), since getItem indexes the list by position.
     */
    public int count;
    public ArrayList<Quote> contents;

    public QuotePagerAdapter(FragmentManager fragmentManager, int count, ArrayList<Quote> contents) {
        super(fragmentManager);
        this.count = count;
        this.contents = contents;
    }

    @Override
    public Fragment getItem(int position) {
        Quote quote = contents.get(position);
        QuoteFragment fragment = new QuoteFragment();
        Bundle bundle = new Bundle();
        // For position 0 with a count of 12, the label is "1/12".
        bundle.putString("page_number", (position + 1) + "/" + count);
        bundle.putString("content", quote.content);
        bundle.putInt("content_id", quote.id);
        bundle.putInt("content_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
