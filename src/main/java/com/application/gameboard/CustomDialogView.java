/*
 * Animates one drawable in four rotated copies. initView decodes the source bitmap, and
 * buildRotatedFrames rotates it about its centre into four frames and sets ready. Each later
 * onDraw stretches the next frame over the whole view, cycling through indices 0 to 3. Nothing is
 * drawn before ready is set, and a frame advances only when something triggers a redraw.
 */
package com.application.gameboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomDialogView extends View {

    public CustomDialogView(Context context) {
        super(context);
        this.initView();
    }

    public CustomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private Paint paint;

    private Bitmap sourceBitmap = null;

    /**
     * Eight slots are allocated, but buildRotatedFrames fills only the first four and onDraw reads
     * only those.
     */
    private Bitmap[] rotatedFrames = new Bitmap[8];

    private Matrix matrix;

    private RectF rect;

    private boolean ready = false;

    private void initView() {

        this.paint = new Paint();

        this.paint.setAntiAlias(true);

        Resources res = getResources();

        this.sourceBitmap = BitmapFactory.decodeResource(res, R.drawable.sp3);

        this.matrix = new Matrix();

        // getWidth and getHeight are still 0 during construction, so onDraw resets all four edges
        // of this rect to the current size before each draw.
        this.rect = new RectF(0, 0, getWidth(), getHeight());
    }

    // Builds four frames rotated by 45, 135, 225 and 315 degrees
    public void buildRotatedFrames(int w, int h) {
        int rotStep = 45;
        // angle takes the odd values 1 to 7 while index counts 0 to 3. Rotating by an odd multiple
        // of 45 degrees makes createBitmap return a larger bounding image, which onDraw then
        // scales into the view rect.
        for (int angle = 1, index = 0; angle < 8; angle += 2, index++) {
            this.matrix.setRotate(rotStep * angle,
                                  this.sourceBitmap.getWidth() / 2,
                                  this.sourceBitmap.getHeight() / 2);
            this.rotatedFrames[index] =
                Bitmap.createBitmap(this.sourceBitmap, 0, 0,
                                    this.sourceBitmap.getWidth(),
                                    this.sourceBitmap.getHeight(), this.matrix, false);
        }
        this.ready = true;
    }

    private int animCounter = 0;

    @Override
    protected void onDraw(Canvas canvas) {

        if (canvas == null)
            return;

        // The counter wraps before it is used, so the index is always between 0 and 3.
        if (this.animCounter >= 4) {
            this.animCounter = 0;
        }

        if (this.ready == true) {
            int w = getWidth();
            int h = getHeight();
            this.rect.left = 0;
            this.rect.top = 0;
            this.rect.right = w + this.rect.left;
            this.rect.bottom = h + this.rect.top;
            canvas.drawBitmap(this.rotatedFrames[this.animCounter], null, this.rect,
                              this.paint);
            this.animCounter++;
        }

    }

}
