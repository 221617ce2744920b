/*
 * Drives the app with Robolectric against a local image server. Each test starts a host serving
 * one or three copies of a placeholder, opens the main screen or the pager with its base URL
 * pointed at it, clicks through one feature and polls until the download's outcome shows.
 * Appending "-missing" to the base URL is how the tests reach the error toasts. A shadow of
 * WallpaperManager records the bitmap set as the system wallpaper.
 */
package studio.brisatec.bestlessonlifequote;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import imagehost.ImageHost;

// The web images: the main screen's strip, the pager it opens, and its save, share and wallpaper.
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Assigned at the start of each test so that stopHost shuts down that test's server.
     */
    ImageHost host;

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void stripShowsImagesAndOpensTheTappedOneInThePager() throws Exception {
        host = AppHost.startImageHost(3);
        MainActivity main = AppHost.launch(host);
        // The first strip cell counts as loaded once its drawable is a BitmapDrawable; await polls
        // for it and fails if it never appears.
        await(() -> hasBitmap((ImageView) main.horizontalRecycler.getChildAt(0)));

        // Tapping index 2, the third image, is expected to start PagerImageActivity with
        // img_position 2 in its data bundle.
        AppHost.tap(main.horizontalRecycler, 2);
        Intent intent = AppHost.nextStarted();
        assertEquals(PagerImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getBundleExtra("data").getInt("img_position"));

        // Only image3 is left on the host: the shown page can only have loaded from it.
        new File(host.folder, "image1.png").delete();
        new File(host.folder, "image2.png").delete();
        // The captured intent is replayed into a fresh pager, so the pager opens exactly as the
        // strip asked.
        openPager(intent);
        // Passes only if the pager opened on position 2 and loaded that page.
        await(() -> hasBitmap(currentPage()));
    }

    @Test
    public void withoutNetworkTheStripAsksToConnectAndHides() throws Exception {
        host = AppHost.startImageHost(3);
        MainActivity main = AppHost.launch(host);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked disconnected, and the test expects the app to treat that
        // as no internet.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }

        // Offline, the tap is expected to show a toast and start nothing, so nextStarted returns
        // null.
        AppHost.tap(main.horizontalRecycler, 0);
        assertEquals("Please connect internet!", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());

        // Calling onResume directly while offline is expected to hide the strip.
        main.onResume();
        assertEquals(View.GONE, main.horizontalRecycler.getVisibility());
    }

    @Test
    public void saveAsksPermissionThenWritesTheImage() throws Exception {
        host = AppHost.startImageHost(1);
        // No storage permission is granted yet, so the first save is expected only to ask for it.
        PagerImageActivity pager = openPager(0);
        click(pager, R.id.save);
        assertEquals("Grant permission to save and share image", ShadowToast.getTextOfLatestToast());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The result is delivered by hand with request code 1; the test expects this to start the
        // download and write the file.
        pager.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForTask(pager);
        // The file lands in a folder named after the app title under external storage; one served
        // image gives exactly one non-empty file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Lessons in Life Quotes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // The host serves nothing under the altered base URL, so the download fails and the error
        // toast is expected.
        pager.imageBaseUrl = host.baseUrl() + "-missing";
        click(pager, R.id.save);
        waitForTask(pager);
        assertEquals("Save error! Please connect internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        host = AppHost.startImageHost(1);
        // Permission is granted before the pager opens, so share goes straight to its download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PagerImageActivity pager = openPager(0);
        click(pager, R.id.share2);
        waitForTask(pager);

        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent as EXTRA_INTENT, and that intent must carry a
        // JPEG stream extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperAsksThenSetsTheImage() throws Exception {
        host = AppHost.startImageHost(1);
        PagerImageActivity pager = openPager(0);
        // setWallpaper clicks the button, confirms the dialog and waits for the progress dialog to
        // close.
        setWallpaper(pager);
        assertNotNull(WallpaperShadow.system);
        assertEquals("Set wallpaper successful!", ShadowToast.getTextOfLatestToast());

        pager.imageBaseUrl = host.baseUrl() + "-missing";
        setWallpaper(pager);
        assertEquals("Set wallpaper error! Please connect internet", ShadowToast.getTextOfLatestToast());
    }

    // Robolectric 4.18.1's ShadowWallpaperManager has an SDK 36 type (WallpaperDescription) in a
    // signature, so WallpaperManager can't load on SDK 35; this shadow keeps the system wallpaper.
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so the test can read what the app passed without holding the shadow instance.
         */
        static Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // A bitmap is recorded only when the which flags include FLAG_SYSTEM; a call for the
            // lock screen only is ignored.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                system = bitmap;
            }
            // Returns a nonzero id, as a successful real call would.
            return 1;
        }
    }

    PagerImageActivity openPager(int position) {
        Bundle data = new Bundle();
        data.putInt("img_position", position);
        // Builds the same extras the strip sends: a data bundle holding img_position.
        return openPager(new Intent(RuntimeEnvironment.getApplication(), PagerImageActivity.class).putExtra("data", data));
    }

    PagerImageActivity openPager(Intent intent) {
        ActivityController<PagerImageActivity> controller =
                Robolectric.buildActivity(PagerImageActivity.class, intent).create();
        // The base URL is set after create and before show runs start and resume.
        controller.get().imageBaseUrl = host.baseUrl();
        return AppHost.show(controller);
    }

    // The page the pager shows: its child scrolled into view.
    static ImageView currentPage() {
        ViewPager pager = PagerImageActivity.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is current when its left edge equals the pager's scroll offset: with
            // 1080-pixel pages and scrollX 2160, that is the child whose left is 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        // Null when no page is placed at the scroll offset yet, which hasBitmap treats as not
        // loaded.
        return null;
    }

    static boolean hasBitmap(ImageView image) {
        return image != null && image.getDrawable() instanceof BitmapDrawable;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    static void setWallpaper(PagerImageActivity pager) throws InterruptedException {
        click(pager, R.id.set_wall);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        waitForTask(pager);
    }

    // Save, share and wallpaper each close their progress dialog when their download is done.
    static void waitForTask(PagerImageActivity pager) throws InterruptedException {
        // Before a task starts, the field may still be null, which counts as not done; a dialog
        // that has closed counts as done.
        await(() -> pager.progressDialog != null && !pager.progressDialog.isShowing());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        AppHost.waitFor(done);
        // The assertion runs after the wait because waitFor itself returns silently when it times
        // out.
        assertTrue(done.getAsBoolean());
    }
}
