/*
 * Robolectric tests of the drawing screen. Each test opens a lesson the way a user does, then
 * checks pixels, view state, favourite rows, saved files or started intents. NATIVE graphics mode
 * makes Canvas drawing real, so render reads true pixel values, and a fully transparent pixel
 * reads as 0. touch, stroke and render build synthetic touch streams and snapshots. click, confirm
 * and waitFor run the main looper, so posted work and background loads finish before anything is
 * asserted.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import seltalio.learnhowtodraw.utilities.DBAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    // FileProvider keeps its roots in a static cache, while Robolectric gives each test new storage folders
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider's private static cache is reached by reflection and emptied, so the next
        // share builds its roots from the current test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // as a user opens a lesson: MainActivity's home grid, then a tap on the lesson
    static DrawingActivity openLesson(int position) throws InterruptedException {
        MainActivity main = MainActivityTest.start();
        ((GridView) main.findViewById(R.id.gridHome)).performItemClick(null, position, position);
        // Under Robolectric the grid click only records the started intent. It is taken here to
        // build the drawing activity the way the system would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views have sizes before strokes are dispatched.
        final DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
        // the heart's state is read in the background; the step image is loaded by Glide
        waitFor(() -> activity.findViewById(R.id.img_favorite).getBackground() != null
                && ((ImageView) activity.findViewById(R.id.decrip)).getDrawable() != null);
        return activity;
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, idling the main looper
     * each time so results posted from background threads are delivered. The final assert fails
     * the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idling afterwards runs anything the click posted, such as dialogs or view updates, before
     * the caller asserts.
     */
    static void click(DrawingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Presses OK on the newest dialog. The cast means it must be an androidx AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // a touch event with one pointer per (x, y) pair
    static MotionEvent touch(int action, float... xy) {
        // A trailing odd value is ignored. For example, (100, 100, 200, 100) gives pointer 0 at
        // (100, 100) and pointer 1 at (200, 100).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with precision 1 and zero meta state, buttons, device, edge
        // flags, source and flags.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A horizontal line from x=20 to x=200 at height y, so the point (100, y) always lies on the
     * stroke.
     */
    static void stroke(View view, float y) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, y));
    }

    /**
     * A new ARGB_8888 bitmap starts transparent, so any pixel the view does not paint reads 0.
     */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // the step image shown is the lesson's step: the placeholders' shapes differ in colour
    static void assertStep(DrawingActivity activity, String name) throws InterruptedException {
        final ImageView image = activity.findViewById(R.id.decrip);
        int resId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        final Bitmap step = BitmapFactory.decodeResource(activity.getResources(), resId);
        // The centre pixel of the decoded resource is the colour the displayed image must show at
        // its centre.
        final int expected = step.getPixel(step.getWidth() / 2, step.getHeight() / 2);
        waitFor(() -> {
            Drawable drawable = image.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                // During Glide's crossfade, layer 1 is the incoming image.
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            // getCurrent unwraps state or level containers down to the drawable actually shown.
            drawable = drawable == null ? null : drawable.getCurrent();
            if (!(drawable instanceof GlideBitmapDrawable)) {
                // Until Glide's bitmap is shown this returns false, and waitFor keeps polling.
                return false;
            }
            Bitmap shown = ((GlideBitmapDrawable) drawable).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == expected;
        });
    }

    static int favoriteRows(DrawingActivity activity, int position) {
        // The position column is TEXT, so the number is compared as a quoted string. The count is
        // the number of favourite rows for that lesson.
        Cursor cur = new DBAdapter(activity).getReadableDatabase().rawQuery("select * from tattoo where position='" + position + "'", null);
        int count = cur.getCount();
        cur.close();
        return count;
    }

    @Test
    public void nextAndPreviousStepThroughTheLesson() throws Exception {
        DrawingActivity activity = openLesson(0);
        TextView count = activity.findViewById(R.id.txt_step_count);
        // Lesson 0 has three steps and opens on the first.
        assertEquals("1/3", count.getText().toString());
        assertStep(activity, "cube_1");

        click(activity, R.id.btn_next);
        assertEquals("2/3", count.getText().toString());
        assertStep(activity, "cube_2");
        // Two clicks from step 2 still end at 3/3, so next stays on the last step.
        click(activity, R.id.btn_next);
        click(activity, R.id.btn_next);
        assertEquals("3/3", count.getText().toString());
        assertStep(activity, "cube_3");

        // previous moves back exactly one step.
        click(activity, R.id.btn_previous);
        assertEquals("2/3", count.getText().toString());
        assertStep(activity, "cube_2");
    }

    @Test
    public void strokeIsDrawnUndoneAndRedone() throws Exception {
        DrawingActivity activity = openLesson(0);
        View drawing = activity.findViewById(R.id.drawing);
        click(activity, R.id.img_menu);
        stroke(drawing, 50);
        // A nonzero pixel at (100, 50) means the stroke was painted there.
        assertNotEquals(0, render(drawing).getPixel(100, 50));

        // Undo replays an empty stroke list, leaving the pixel transparent again; redo brings the
        // stroke back.
        click(activity, R.id.btn_undo);
        assertEquals(0, render(drawing).getPixel(100, 50));
        click(activity, R.id.btn_redo);
        assertNotEquals(0, render(drawing).getPixel(100, 50));
    }

    @Test
    public void eraserRubsOutUntilThePencilIsTakenAgain() throws Exception {
        DrawingActivity activity = openLesson(0);
        View drawing = activity.findViewById(R.id.drawing);
        stroke(drawing, 50);
        // The eraser stroke over the same line clears it back to transparent through the CLEAR
        // transfer mode.
        click(activity, R.id.rubber);
        stroke(drawing, 50);
        assertEquals(0, render(drawing).getPixel(100, 50));

        // Taking the pencil again makes the next stroke paint colour instead of clearing.
        click(activity, R.id.brush);
        stroke(drawing, 50);
        assertNotEquals(0, render(drawing).getPixel(100, 50));
    }

    @Test
    public void deleteClearsTheCanvasAfterConfirming() throws Exception {
        DrawingActivity activity = openLesson(0);
        View drawing = activity.findViewById(R.id.drawing);
        stroke(drawing, 50);
        click(activity, R.id.rl_delete);
        // The delete button only asks; the stroke is still there until the dialog is confirmed.
        assertNotEquals(0, render(drawing).getPixel(100, 50));
        confirm();
        assertEquals(0, render(drawing).getPixel(100, 50));
    }

    // the menu's heart shows btnfav1 when the lesson is a favourite
    static boolean hearted(DrawingActivity activity) {
        // Compares the resource the heart's background was created from, not its pixels.
        return shadowOf(activity.findViewById(R.id.img_favorite).getBackground()).getCreatedFromResId() == R.drawable.btnfav1;
    }

    @Test
    public void heartWritesAndDeletesTheFavoriteRow() throws Exception {
        // the heart's state is read at once, as a fast background thread would
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DrawingActivity activity = openLesson(1);
        assertFalse(hearted(activity));
        click(activity, R.id.btn_fav);
        // Tapping the heart on lesson 1 writes exactly one row with position '1'.
        assertEquals(1, favoriteRows(activity, 1));

        // Reopening the lesson reads that row back, so the heart shows as set.
        activity = openLesson(1);
        assertTrue(hearted(activity));
        // The menu's favourite entry deletes the row and clears the heart on the open screen.
        click(activity, R.id.rl_favorite);
        assertEquals(0, favoriteRows(activity, 1));
        assertFalse(hearted(activity));

        // Reopening after the deletion still shows no heart.
        assertFalse(hearted(openLesson(1)));
    }

    @Test
    public void saveWritesAPngOnlyWithThePermission() throws Exception {
        DrawingActivity activity = openLesson(0);
        stroke(activity.findViewById(R.id.drawing), 50);
        click(activity, R.id.rl_save);
        // Without the storage permission, nothing is written and the failure toast appears.
        assertEquals("Not Saved Successfully", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.rl_save);
        // With the permission, a confirmation dialog comes first and the file is written only
        // after OK.
        confirm();
        // The drawing goes into the save_directory folder under external storage; exactly one PNG
        // that decodes is expected.
        File[] saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.save_directory)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));

        // a file where the folder should be: nothing can be saved, and the toast says so
        saved[0].delete();
        File folder = saved[0].getParentFile();
        folder.delete();
        // A plain file takes the folder's name, so the save folder cannot be created.
        folder.createNewFile();
        click(activity, R.id.rl_save);
        confirm();
        assertEquals("Not Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheDrawingThroughTheFileProvider() throws Exception {
        DrawingActivity activity = openLesson(0);
        click(activity, R.id.rl_share);
        // The share button starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The stream URI uses the content scheme with the app's provider authority, not a file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getString(R.string.authority), uri.getAuthority());
        // Opening the URI succeeds only if the provider maps it to readable content.
        assertNotNull(activity.getContentResolver().openInputStream(uri));
    }

    @Test
    public void moveAndZoomChangeTheStepImageMatrix() throws Exception {
        DrawingActivity activity = openLesson(0);
        ImageView image = activity.findViewById(R.id.decrip);
        float[] values = new float[9];

        // In move mode, dragging from (100, 100) to (150, 120) translates the image matrix by (50,
        // 20).
        click(activity, R.id.moveit);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 120));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 120));
        image.getImageMatrix().getValues(values);
        assertEquals(50, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values[Matrix.MTRANS_Y], 0.01);

        click(activity, R.id.zoom);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index 1 in the index bits marks the second finger going down, at (200, 100),
        // 100 px from the first.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers spread to 50 and 250, 200 px apart. 200 / 100 gives the expected scale of 2.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        image.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void hideCyclesImageDrawingAndBoth() throws Exception {
        DrawingActivity activity = openLesson(0);
        View image = activity.findViewById(R.id.decrip);
        View drawing = activity.findViewById(R.id.drawing);

        // Each click moves to the next state: first the image is hidden, then only the drawing is
        // hidden, then both are shown.
        click(activity, R.id.rl_hide_img);
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, drawing.getVisibility());
        click(activity, R.id.rl_hide_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, drawing.getVisibility());
        click(activity, R.id.rl_hide_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, drawing.getVisibility());
    }

    @Test
    public void chosenColourDrawsTheNextStroke() throws Exception {
        DrawingActivity activity = openLesson(0);
        click(activity, R.id.chooseColor);
        // The colour picker is a framework AlertDialog, not an androidx one.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // the picker's sliders, after its preview: alpha, red, green, blue
        LinearLayout sliders = (LinearLayout) shadowOf(dialog).getView();
        ((SeekBar) sliders.getChildAt(2)).setProgress(255);
        ((SeekBar) sliders.getChildAt(4)).setProgress(255);
        // OK applies the chosen colour to the strokes that come next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        View drawing = activity.findViewById(R.id.drawing);
        stroke(drawing, 50);
        // Red and blue at 255, green at 0 and full alpha give opaque magenta, 0xFFFF00FF.
        assertEquals(0xFFFF00FF, render(drawing).getPixel(100, 50));
    }

    @Test
    public void turningTheKnobSetsTheBrushSize() throws Exception {
        DrawingActivity activity = openLesson(0);
        // The brush-size button reveals the knob.
        click(activity, R.id.brushSize);
        View knob = activity.findViewById(R.id.number_picker);
        // a quarter turn of the knob: 8 of its 30
        knob.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, knob.getWidth(), knob.getHeight() / 2f));
        shadowOf(getMainLooper()).idle();
        // The preview dot's height follows the chosen size, 8.
        assertEquals(8, activity.findViewById(R.id.img_point).getHeight());

        View drawing = activity.findViewById(R.id.drawing);
        stroke(drawing, 100);
        Bitmap drawn = render(drawing);
        int covered = 0;
        // Scans the 40 rows from y=80 to y=119 at x=100, across the stroke drawn at y=100. The
        // count of painted pixels is the stroke's width in pixels, expected to be 8.
        for (int y = 80; y < 120; y++) {
            if (drawn.getPixel(100, y) != 0) covered++;
        }
        assertEquals(8, covered);
    }
}
