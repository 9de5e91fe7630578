/*
 * Clips drawing to the largest circle centred in the view, so the image outside that circle never
 * shows.
 */
package com.altenex.android.cricketscorboard.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cut to a circle (the team logos on the scorecard).
 */
public class RoundedImageView extends ImageView {

    Path mPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the circle follows the current size; for example, 120 by 80
        // gives radius 40 at (60, 40).
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
