// Stand-in for the CircleProgressBar widget library (no registry serves it): a ring that fills
// clockwise with the progress (0 to 100) and shows it as a percentage in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private static final int MAX = 100;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * In this stub the attributes only reach the View base class, so stroke width and colours stay
     * at the fixed values below, whereas the library reads its own styling attributes from XML.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(4 * density);
        track.setColor(0x33000000);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(4 * density);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFF2196F3);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(0xFF212121);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - arc.getStrokeWidth()) / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, arc);
        text.setTextSize(radius * 0.6f);
        canvas.drawText(progress + "%", cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
