/*
 * Checks the main screen, launched through AppHost with three images served. It covers the title
 * and category list, category taps into SecondActivity and the interstitial's state around them,
 * the more-info dialog's two links, the favourites menu, and the rate dialog that back brings up.
 * A fresh host and activity come from launch before each test, and the host is stopped after.
 */
package studio.brisatec.bestlessonlifequote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import imagehost.ImageHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ImageHost host;
    MainActivity main;

    @Before
    public void launch() throws Exception {
        host = AppHost.startImageHost(3);
        main = AppHost.launch(host);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void launcherShowsTitleAndEveryCategoryInOrder() {
        assertEquals("Lessons in Life Quotes", ((TextView) main.findViewById(R.id.title_main)).getText().toString());
        String[] titles = {"Patience", "Failure", "Friendship", "Change"};
        // Checks the count first, then each row's text in order; getChildAt assumes all four rows
        // are laid out after launch.
        assertEquals(titles.length, main.mainRecycler.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) main.mainRecycler.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void categoryTapsOpenTheirQuotesAndEverySecondGoesThroughTheInterstitial() {
        AppHost.tap(main.mainRecycler, 0);
        // Category ids are 1-based: position 0 gives category_id 1.
        assertEquals(1, AppHost.nextStarted().getBundleExtra("data_main").getInt("category_id"));
        // The ad is expected to be loaded before the second tap.
        assertTrue(main.interstitialAd.isLoaded());

        AppHost.tap(main.mainRecycler, 1);
        Intent intent = AppHost.nextStarted();
        // clickedPosition is expected to hold the last tapped row, here 1, and the ad is expected
        // to be loaded again afterwards.
        assertEquals(1, main.clickedPosition);
        assertTrue("reloaded after it closed", main.interstitialAd.isLoaded());
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("data_main");
        assertEquals(2, data.getInt("category_id"));
        assertEquals("Failure", data.getString("category_title"));

        // The intent is replayed into SecondActivity to check that it lists that category's four
        // quotes under its title.
        SecondActivity second = AppHost.show(Robolectric.buildActivity(SecondActivity.class, intent).create());
        assertEquals("Failure", ((TextView) second.findViewById(R.id.title_second)).getText().toString());
        String[] quotes = {"A fall teaches the ground, the ground teaches the feet.",
                "Every wrong turn draws the map a little clearer.",
                "The plan that broke showed you where the weight was.",
                "Mistakes are tuition you pay once if you listen."};
        assertEquals(quotes.length, second.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < quotes.length; i++) {
            assertEquals(quotes[i], ((TextView) second.recyclerView.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void moreInfoButtonsOpenTheirAddresses() {
        String[] addresses = {"https://play.google.com/store/apps/developer?id=Acme+Works",
                "https://sites.google.com/site/acmeworks/lessons-in-life"};
        // Positive opens the first address and negative the second; the menu is clicked again each
        // round because the previous click closed the dialog.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(main).clickMenuItem(R.id.action_more_infor);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(buttons[i]).performClick();
            AppHost.idle();
            Intent intent = AppHost.nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void favoritesMenuOpensTheFavoritesScreen() {
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        assertEquals(FavoriteActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void goodRatingOpensTheStoreAndBackThenLeavesAtOnce() {
        // The first back is expected to show the rate dialog rather than finish.
        main.onBackPressed();
        assertTrue(main.rateDialog.isShowing());
        ((RatingBar) main.rateDialog.findViewById(R.id.rating_bar)).setRating(4f);
        AppHost.idle();
        assertEquals("market://details?id=studio.brisatec.bestlessonlifequote", AppHost.nextStarted().getDataString());
        assertFalse(main.rateDialog.isShowing());
        assertFalse(main.isFinishing());

        // Once the app has been rated, the next back is expected to finish at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterRemembersTheAnswerAndLeaves() {
        main.onBackPressed();
        main.rateDialog.findViewById(R.id.tv_later).performClick();
        AppHost.idle();
        // Later is expected to store is_rate as true in the my_data preferences; because the
        // default is false, a missing key fails the check.
        assertTrue(main.getSharedPreferences("my_data", 0).getBoolean("is_rate", false));
        assertTrue(main.isFinishing());
    }
}
