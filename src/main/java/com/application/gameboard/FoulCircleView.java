package com.application.gameboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a row of cnum circles. The last activeCount of them use the full colour and the rest a
 * dimmed one.
 */
public class FoulCircleView extends View {

    FoulCircleView(Context context) {
        super(context);
        this.initPaints(context);
    }

    public FoulCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints(context);

    }

    private Paint fillPaint;
    private Paint dimPaint;

    private int   width     = 0;                                       // view width
    private int   height    = 0;                                       // view  height
    private float cr        = 0;                                       // circle radius
    private int   space     = 0;                                       // space between circles
    private int   cnum      = 0;                                       // number of circles
    private int   activeCount = 0;                                       // number of active circles

    private void initPaints(Context context) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setActiveCount(int count) {
        this.activeCount = count;
        this.invalidate();
    }

    /**
     * Must come before configure, which derives the radius and spacing from these values.
     */
    public void setSize(int csWidth, int csHeight) {
        this.width = csWidth;
        this.height = csHeight;
    }

    public void configure(int count, int color, int glowRadius) {
        this.cnum = count;
        // Integer division gives a radius of a fifth of the height, e.g. 50 / 5 = 10, so the
        // circles span 40% of it.
        this.cr = this.height / 5;
        // The leftover width is spread over the gaps, e.g. (300 - 10 * 2 * 5) / 4 = 50. count must
        // be at least 2, or the division by count - 1 throws.
        this.space = (this.width - (int)this.cr * 2 * count) / (count - 1);

        this.fillPaint.setColor(color);
        // Masks the alpha byte with 0x33 and keeps the RGB, e.g. 0xffff0000 becomes 0x33ff0000.
        this.dimPaint.setColor(0x33ffffff & color);

        this.fillPaint.setShadowLayer(glowRadius, 0.0f, 0.0f,
                                      this.fillPaint.getColor());

        this.dimPaint.setShadowLayer(glowRadius, 0.0f, 0.0f, this.dimPaint.getColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null)
            return;

        for (int i = 0; i < this.cnum; i++) {
            int x = i * this.space + i * 2 * (int)this.cr;
            // Same value for every circle, so the row is centred vertically.
            int y = (this.height - (int)this.cr * 2) / 2;
            // Circles with i >= cnum - activeCount are filled, so the active ones grow from the
            // right end.
            if (i < (this.cnum - this.activeCount)) {
                canvas.drawCircle(x + this.cr, (y + this.cr), this.cr,
                                  this.dimPaint);
            } else {
                canvas.drawCircle(x + this.cr, (y + this.cr), this.cr,
                                  this.fillPaint);
            }
        }
    }
}
