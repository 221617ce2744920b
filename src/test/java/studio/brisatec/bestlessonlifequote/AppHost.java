/*
 * Shared helpers for the Robolectric tests. startImageHost fills a new temp folder with copies of
 * one PNG and serves it. launch builds the launcher activity and sets its strip adapter's base URL
 * to that server after create, before show runs start, resume and visible. tap, clickUp and
 * waitFor each run the main looper, so posted work has run before the caller asserts.
 */
package studio.brisatec.bestlessonlifequote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import imagehost.ImageHost;
import unnamed.BannerAdapter;

// The host's part of a run: the image host stand-in, the launcher start, taps and waits.
public class AppHost {

    // Serves the placeholder image as image1.png .. image<count>.png.
    public static ImageHost startImageHost(int count) throws IOException {
        // Each call makes a fresh temp folder, so two hosts never share files.
        File folder = Files.createTempDirectory("images").toFile();
        for (int i = 1; i <= count; i++) {
            // Numbering starts at 1, so count 3 gives image1.png, image2.png and image3.png, all
            // holding the same bytes; the source path is relative, so the run must start where
            // stubs/ is found.
            Files.copy(Paths.get("stubs/imagehost/placeholder.png"), new File(folder, "image" + i + ".png").toPath());
        }
        return new ImageHost(folder);
    }

    // Starts the manifest's launcher activity with its image strip pointed at the host.
    public static MainActivity launch(ImageHost host) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage gives the launcher intent the manifest declares, and that
        // intent becomes MainActivity's starting intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).create();
        ((BannerAdapter) controller.get().horizontalRecycler.getAdapter()).imageBaseUrl = host.baseUrl();
        return show(controller);
    }

    public static <T extends Activity> T show(ActivityController<T> controller) {
        // Runs the rest of the lifecycle, then idles the main looper so work posted during resume
        // has run before the caller looks at the views.
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller.get();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, such as results posted back from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5000 ms, then returns quietly even if
        // done is still false; a caller that must fail has to check again afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling on each round lets a background result posted to the main thread, such as
            // onPostExecute, be delivered before the next check.
            idle();
        }
    }

    public static void tap(RecyclerView recyclerView, int position) {
        // findViewByPosition returns null for a row that is not laid out, so the position must be
        // on screen or the next line throws NullPointerException.
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // The tap point is the row's centre in the recycler's own frame: a row with left 200 and
        // width 100 is hit at x 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 10 ms apart, form a single tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    // Clicks the up arrow of an activity's toolbar.
    public static void clickUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, so if the toolbar has more than one, all of them are
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    public static Intent nextStarted() {
        // Returns the oldest started intent not yet read, or null when there is none; each call
        // consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
