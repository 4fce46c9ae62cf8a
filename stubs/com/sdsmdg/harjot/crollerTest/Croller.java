// Replacement for the Croller rotary knob (com.sdsmdg.harjot:croller), which no registry here serves:
// a ring that the user turns by touch, clockwise from the top, through progress 1 to MAX, with a label in its middle.
package com.sdsmdg.harjot.crollerTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Croller extends View {

    private static final int MAX = 30;
    private int progress = 1;
    private String label = "";
    private onProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(label, cx, cy + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        int newProgress = Math.max(1, (int) Math.ceil(angle * MAX / 360));
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
        return true;
    }
}
