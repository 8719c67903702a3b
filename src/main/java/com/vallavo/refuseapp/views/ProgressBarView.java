/*
 * Draws a horizontal progress line whose length is a percentage of the view width, and redraws it
 * on each setProgress call.
 */
package com.vallavo.refuseapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallavo.refuseapp.R;

public class ProgressBarView extends View {
    private Paint paint;
    private int progress = 1;

    /**
     * Serves both as the paint's stroke width and as the drawn rectangle's height.
     */
    private static final int STROKE_WIDTH = 5;

    public ProgressBarView(Context context) {
        this(context, null);
    }
    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.red_ff4142));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision. For example, a 1080 px width at 37
        // percent gives 39960 / 100 = 399 px.
        canvas.drawRect( 0,0, getWidth() * progress / 100, STROKE_WIDTH, paint);
    }

    /**
     * The value is stored as given, and invalidate schedules the redraw that reads it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private static final int[] COLORS = new int[]{0xFF7AD237, 0xFF8AC14A,
            0x0035B056};

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
}
