/*
 * Robolectric tests that drive MainActivity through its eight-item navigation drawer and check
 * what each item shows or starts: the home lesson grid, the privacy page, the about dialog, the
 * share and rate intents, exit, My Work and Favorites. `start()` and `pick()` are the shared
 * steps; each idles the main looper so posted work has run before the asserts. The My Work and
 * Favorites tests first open a DrawingActivity through DrawingActivityTest's helpers, then start a
 * new MainActivity so its lists are built after the save or the heart. The last test checks that
 * connectivity broadcasts reach the listener registered on MyApplication.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import seltalio.learnhowtodraw.utilities.ConnectivityReceiver;
import seltalio.learnhowtodraw.utilities.MyApplication;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seltalio.learnhowtodraw.shapes3dobjects.DrawingActivityTest.click;
import static seltalio.learnhowtodraw.shapes3dobjects.DrawingActivityTest.confirm;
import static seltalio.learnhowtodraw.shapes3dobjects.DrawingActivityTest.openLesson;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Runs DrawingActivityTest's per-test setup on a fresh instance before each test here, since
     * these tests also save drawings and share files as that class's tests do.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        new DrawingActivityTest().forgetFileProviderRoots();
    }

    static MainActivity start() {
        // `setup()` takes the activity through create, start, resume and a visible layout before
        // it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // a tap on a drawer item
    static void pick(MainActivity activity, int item) {
        ListView list = activity.findViewById(R.id.list_drawer);
        // The item position is passed both as position and as id, and the clicked view is null, so
        // the drawer's item listener must not rely on the view.
        list.performItemClick(null, item, item);
        // Lets the fragment, dialog or intent that the item triggers settle before the caller
        // checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void drawerListsEightItemsAndHomeListsTheLessons() {
        MainActivity activity = start();
        // The home grid starts with three lessons.
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridHome)).getAdapter().getCount());
        activity.findViewById(R.id.img_drawer).performClick();
        // An off-screen 320 by 470 canvas is the target for the drawing passes below.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 10; frame++) { // the drawer slides in as the screen is drawn
            // Ten steps of 100 ms advance the clock by one second, enough for the drawer animation
            // to end.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(screen);
        }
        ListView list = activity.findViewById(R.id.list_drawer);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(list));
        assertEquals(8, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row, so position 2 is read from fresh
        // data.
        assertEquals("Favorites", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtDrawer)).getText().toString());

        // Item 4 loads the privacy policy page from the app's assets into the WebView.
        pick(activity, 4);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/Privacy Policy.html", shadowOf(webView).getLastLoadedUrl());
        // Item 0 goes back to home, which again lists three lessons.
        pick(activity, 0);
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridHome)).getAdapter().getCount());
    }

    @Test
    public void aboutShareRateAndExit() {
        MainActivity activity = start();
        // Item 3 shows the about box as an androidx AlertDialog.
        pick(activity, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // One suffix serves both the web link in the share text and the market URI for rating.
        String store = "details?id=seltalio.learnhowtodraw.shapes3dobjects";
        pick(activity, 5);
        // The started intent is a chooser, and the SEND intent it offers is held in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + store));
        pick(activity, 6);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://" + store), rate.getData());

        // Item 7 exits by finishing the activity.
        pick(activity, 7);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myWorkShowsTheSavedDrawings() throws Exception {
        MainActivity activity = start();
        pick(activity, 1);
        // With no saved drawing yet, the empty message is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_data).getVisibility());

        DrawingActivity drawing = openLesson(0);
        // Granting the storage permission lets the save go ahead without a permission prompt.
        shadowOf(drawing.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(drawing, R.id.rl_save);
        confirm();

        // A new MainActivity is started so My Work reads the drawings after the save.
        activity = start();
        pick(activity, 1);
        GridView grid = activity.findViewById(R.id.gridMyWork);
        // Exactly the one drawing saved above is listed.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        View pager = activity.findViewById(R.id.rl_viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        activity.findViewById(R.id.rl_share).performClick();
        // Sharing also goes through a chooser; the stream URI inside the SEND intent must use the
        // app's provider authority and point to a PNG file.
        Uri uri = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(activity.getString(R.string.authority), uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".png"));
        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, pager.getVisibility());
    }

    @Test
    public void favoritesListsTheHeartedLessonsAndOpensThem() throws Exception {
        MainActivity activity = start();
        pick(activity, 2);
        // Favorites uses the same txt_data view as My Work, here with the no_favorites text.
        TextView none = activity.findViewById(R.id.txt_data);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(activity.getString(R.string.no_favorites), none.getText().toString());

        // Hearting lesson 2 in its DrawingActivity makes it the only favorite.
        click(openLesson(2), R.id.btn_fav);

        activity = start();
        pick(activity, 2);
        // Favorites are shown in the home grid view, not in a separate one.
        GridView grid = activity.findViewById(R.id.gridHome);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_data).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawingActivity.class.getName(), intent.getComponent().getClassName());
        // Grid position 0 holds lesson 2, so the opened DrawingActivity gets the lesson's own
        // index 2, not the grid position.
        assertEquals(2, intent.getIntExtra("EXTRA_position", -1));
    }

    @Test
    public void connectivityChangesReachTheListener() {
        MyApplication app = (MyApplication) start().getApplicationContext();
        final ArrayList<Boolean> told = new ArrayList<>();
        app.setConnectivityListener(new ConnectivityReceiver.ConnectivityReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                told.add(isConnected);
            }
        });
        // The first broadcast uses the shadow's default active network, which the listener reports
        // as connected, as the first asserted value shows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // Clearing the active network makes the next broadcast report a lost connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // One call per broadcast, in order: true, then false.
        assertEquals(2, told.size());
        assertTrue(told.get(0));
        assertFalse(told.get(1));
    }
}
