/*
 * A RelativeLayout that clips its drawing to a rounded rectangle matching the canvas clip bounds,
 * with the corner radius taken from the _4sdp dimension. initialize, run by every constructor,
 * switches to a software layer, enables onDraw and reads the radius. onDraw then rebuilds the clip
 * path on each frame.
 */
package com.torriren.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torriren.R;

public class ClipToBoundsView extends RelativeLayout {
    public Rect clipBounds = new Rect();
    public RectF clipRect = new RectF();
    public Path clipPath = new Path();
    public Context context;
    public Float cornerRadius;

    public ClipToBoundsView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public ClipToBoundsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();

    }

    public ClipToBoundsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    public void initialize() {
        // Draws through a software layer, so the software canvas applies the path clip in onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A layout group without a background skips onDraw, where the clip is set.
        setWillNotDraw(false);
        cornerRadius = context.getResources().getDimension(R.dimen._4sdp);

    }

    @Override
    public void onDraw(Canvas canvas) {

// do clipping and call super.onDraw
// clipPath to clip the canvas
        canvas.getClipBounds(clipBounds);
        clipRect.set(clipBounds);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // No save or restore wraps this clip, so it stays on the canvas after this method returns.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

}
