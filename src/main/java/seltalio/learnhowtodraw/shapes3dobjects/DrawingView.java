/*
 * Finger-painting surface: each touch stroke is built into a Path. When the finger lifts, the
 * stroke is painted into an off-screen bitmap and kept, with its own Paint, in a stroke list. Undo
 * and redo move the newest stroke between that list and a second one. Undo, redo and startNew wipe
 * the bitmap and replay the kept strokes in order, so an erase stroke only clears what earlier
 * strokes drew. Brush size and colour are static, so every instance shares them, and they are read
 * only when a stroke starts. onSizeChanged must run before any redraw or finished stroke, because
 * it makes the bitmap and its canvas.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View {

    // set from the size knob and the colour picker, for the strokes drawn next
    private static float brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, Resources.getSystem().getDisplayMetrics());
    private static int paintColor = Color.BLACK;

    /**
     * When false, onTouchEvent returns false at once, so the view neither starts nor extends a
     * stroke.
     */
    public Boolean ifDraw = Boolean.TRUE;
    /**
     * Read only by newPaint, so switching the eraser takes effect at the next ACTION_DOWN, not on
     * a stroke already in progress.
     */
    private boolean erase = false;
    /**
     * The stroke in progress. On lift it is replaced by a new Path, because the finished one is
     * now owned by an entry in strokes.
     */
    private Path drawPath = new Path();
    private Paint drawPaint = newPaint();
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    /**
     * Finished strokes in drawing order. Each keeps its own Paint, so the colour, width and erase
     * mode it had when drawn survive a replay.
     */
    private final ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();
    /**
     * Undone strokes, the most recently undone at the end. Finishing a new stroke clears this
     * list, so redo cannot restore anything once new drawing has happened.
     */
    private final ArrayList<Pair<Path, Paint>> undoneStrokes = new ArrayList<>();

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored in pixels: applyDimension scales the dp value by the system display density, for
     * example 5 dp becomes 10 px at density 2.
     */
    public static void setBrushSize(float newSize) {
        brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize, Resources.getSystem().getDisplayMetrics());
    }

    public static void setPaintColor(int newColor) {
        paintColor = newColor;
    }

    public void onErase(Boolean isErase) {
        erase = isErase;
    }

    /**
     * Does nothing when there is no stroke. Otherwise it moves the newest stroke to undoneStrokes
     * and repaints without it.
     */
    public void onUndo() {
        if (strokes.size() > 0) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            redraw();
        }
    }

    /**
     * Mirror of onUndo: the most recently undone stroke goes back to the end of strokes and is
     * replayed.
     */
    public void onRedo() {
        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            redraw();
        }
    }

    public void startNew() {
        strokes.clear();
        undoneStrokes.clear();
        redraw();
    }

    /**
     * Round joins and caps keep sharp turns and line ends smooth. With erase set, the CLEAR
     * transfer mode makes the path's pixels transparent in the bitmap instead of coloured.
     */
    private Paint newPaint() {
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(brushSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (erase) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /**
     * Wipes the bitmap to transparent and replays every kept stroke, so a removed stroke vanishes
     * while erasures by later strokes still apply. It needs canvasBitmap and drawCanvas from
     * onSizeChanged.
     */
    private void redraw() {
        canvasBitmap.eraseColor(Color.TRANSPARENT);
        for (Pair<Path, Paint> stroke : strokes) {
            drawCanvas.drawPath(stroke.first, stroke.second);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is made on every size change, and the replay keeps the drawing. Stroke
        // coordinates are not rescaled to the new size.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Finished strokes come from the bitmap, and the live stroke is drawn on top of them in
        // the view's canvas.
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ifDraw) {
            return false;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        // getAction is compared unmasked, so a second finger's pointer events match no case and
        // fall through to return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint for each stroke, so a later colour or size change leaves already
                // kept strokes as they were.
                drawPaint = newPaint();
                drawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke is painted into the bitmap once here and then stored for
                // later replays.
                drawCanvas.drawPath(drawPath, drawPaint);
                strokes.add(new Pair<>(drawPath, drawPaint));
                undoneStrokes.clear();
                drawPath = new Path();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
