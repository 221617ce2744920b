/*
 * Launches the app with 54 copies of one placeholder served and waits until the first strip image
 * has a drawable. It then prints the title, each laid-out category row and whether each strip cell
 * holds a bitmap. It asserts nothing, so it passes even if loading times out.
 */
package studio.brisatec.bestlessonlifequote;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import imagehost.ImageHost;

// The start: Robolectric is the app's host here. `mvn -B test -Dtest=StartApp` starts the
// image host stand-in, launches the app and prints what its main screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ImageHost host = AppHost.startImageHost(54);
        MainActivity main = AppHost.launch(host);
        AppHost.waitFor(() -> main.horizontalRecycler.getChildCount() > 0
                && ((ImageView) main.horizontalRecycler.getChildAt(0)).getDrawable() != null);
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.title_main)).getText());
        for (int i = 0; i < main.mainRecycler.getChildCount(); i++) {
            System.out.println("Category: " + ((TextView) main.mainRecycler.getChildAt(i)).getText());
        }
        for (int i = 0; i < main.horizontalRecycler.getChildCount(); i++) {
            ImageView image = (ImageView) main.horizontalRecycler.getChildAt(i);
            // The image is numbered by its adapter position, not its child index, so a scrolled
            // strip still prints each image's real place: adapter position 4 prints as image 5.
            int position = main.horizontalRecycler.getChildAdapterPosition(image);
            System.out.println("Strip image " + (position + 1) + ": "
                    + (image.getDrawable() instanceof BitmapDrawable ? "shown" : "not loaded"));
        }
        host.stop();
    }
}
