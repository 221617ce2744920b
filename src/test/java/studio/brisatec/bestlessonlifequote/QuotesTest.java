/*
 * Walks the quote screens, building each activity from the intent the previous one started. It
 * covers a category's list, the paged quote screen with copy, share and random, the heart that
 * marks a favourite in the database and the favourites list that shows it, the second screen's
 * banner and app offer, and the interstitial on leaving a quote page. Helpers open activities
 * through AppHost.show, find the fragment on the current page and read the favorite column
 * straight from SQLite.
 */
package studio.brisatec.bestlessonlifequote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DbHelper;
import unnamed.QuoteFragment;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Builds the same data_main bundle the main screen sends: category_id and category_title.
     */
    static SecondActivity openCategory(int id, String title) {
        Bundle data = new Bundle();
        data.putInt("category_id", id);
        data.putString("category_title", title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("data_main", data);
        return AppHost.show(Robolectric.buildActivity(SecondActivity.class, intent).create());
    }

    static ThirdActivity open(Intent intent) {
        return AppHost.show(Robolectric.buildActivity(ThirdActivity.class, intent).create());
    }

    static QuoteFragment shownPage(ThirdActivity third) {
        for (Fragment fragment : third.getSupportFragmentManager().getFragments()) {
            // Every fragment is cast to QuoteFragment, so any other fragment in the manager would
            // throw ClassCastException.
            QuoteFragment page = (QuoteFragment) fragment;
            // The pager also creates neighbouring pages, so contentPosition is compared with the
            // current item to pick the page on screen.
            if (page.contentPosition == ThirdActivity.viewPager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    static int favoriteFlag(Context context, int id) {
        // Expects a row for the id and reads only the first row's favorite column.
        Cursor cursor = new DbHelper(context).db.rawQuery("SELECT favorite FROM contents WHERE id = " + id, null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    static int heart(QuoteFragment page) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which tells the gray heart from the red one.
        return shadowOf(page.favoriteView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void quoteTapOpensItsPageWhoseButtonsCopyShareAndJump() {
        SecondActivity second = openCategory(1, "Patience");
        // Position 2 is the third quote.
        AppHost.tap(second.recyclerView, 2);
        Intent intent = AppHost.nextStarted();
        assertEquals(2, intent.getBundleExtra("data_second").getInt("content_position"));

        ThirdActivity third = open(intent);
        String quote = "What you plant today you will not eat today, and that is fine.";
        QuoteFragment page = shownPage(third);
        assertEquals(quote, page.contentView.getText().toString());
        // content_position 2 out of 4 quotes shows as 3/4: the position plus one, over the count.
        assertEquals("3/4", page.pageNumberView.getText().toString());

        third.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) third.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy is expected to put the current quote in the clipboard's first item.
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        third.shareButton.performClick();
        // The started intent is a chooser, and the SEND intent inside it carries the quote as
        // plain text.
        Intent send = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));

        // Random is pressed ten times, and each time the shown page must stay within indexes 0 to
        // 3 of the four quotes.
        for (int i = 0; i < 10; i++) {
            third.randomButton.performClick();
            int shown = ThirdActivity.viewPager.getCurrentItem();
            assertTrue(shown >= 0 && shown < 4);
        }
    }

    @Test
    public void heartMarksAFavoriteThatTheFavoritesScreenListsAndOpens() {
        SecondActivity second = openCategory(3, "Friendship");
        // Row 1 of category 3 is the quote stored with id 10, as favoriteFlag checks.
        AppHost.tap(second.recyclerView, 1);
        QuoteFragment page = shownPage(open(AppHost.nextStarted()));
        assertEquals(R.drawable.ic_favorite_gray_24dp, heart(page));
        page.favoriteView.performClick();
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(page));
        assertEquals(1, favoriteFlag(second, 10));

        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).create();
        FavoriteActivity favorites = AppHost.show(controller);
        String quote = "Share the bread and the road gets shorter.";
        assertEquals(1, favorites.recyclerView.getAdapter().getItemCount());
        assertEquals(quote, ((TextView) favorites.recyclerView.getChildAt(0)).getText().toString());

        AppHost.tap(favorites.recyclerView, 0);
        Intent intent = AppHost.nextStarted();
        // Opening from favourites is expected to send category_id -1 rather than a real category.
        assertEquals(-1, intent.getBundleExtra("data_second").getInt("category_id"));
        page = shownPage(open(intent));
        assertEquals(quote, page.contentView.getText().toString());
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(page));
        page.favoriteView.performClick();
        assertEquals(R.drawable.ic_favorite_gray_24dp, heart(page));
        assertEquals(0, favoriteFlag(second, 10));

        // After the quote is unhearted, pause and resume are expected to reload the list from the
        // database, now empty.
        controller.pause().resume();
        assertEquals(0, favorites.recyclerView.getAdapter().getItemCount());
        // The favourites screen uses the toolbar_second toolbar.
        AppHost.clickUp(favorites.findViewById(R.id.toolbar_second));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void secondScreenShowsItsBannerOffersTheAppAndGoesUp() {
        SecondActivity second = openCategory(4, "Change");
        // The banner is expected to be visible as soon as the screen opens.
        assertEquals(View.VISIBLE, second.bannerAd.getVisibility());

        shadowOf(second).clickMenuItem(R.id.caption_app);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Get App", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Get App is expected to open another app's store entry through a market link.
        assertEquals("market://details?id=com.example.lifehacks", AppHost.nextStarted().getDataString());

        AppHost.clickUp(second.findViewById(R.id.toolbar_second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void backAndUpOnAQuotePageGoThroughTheInterstitial() {
        SecondActivity second = openCategory(2, "Failure");
        AppHost.tap(second.recyclerView, 0);
        Intent intent = AppHost.nextStarted();
        ThirdActivity third = open(intent);
        // The ad is loaded when the page opens; afterwards, the test treats not loaded as meaning
        // it was shown.
        assertTrue(third.interstitialAd.isLoaded());
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertTrue("the ad was shown", !third.interstitialAd.isLoaded());

        // The same intent is reopened to check that the up arrow takes the same path as back.
        third = open(intent);
        AppHost.clickUp(third.findViewById(R.id.toolbar_third));
        assertTrue(third.isFinishing());
        assertTrue("the ad was shown", !third.interstitialAd.isLoaded());
    }
}
