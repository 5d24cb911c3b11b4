/*
 * A Button that paints its own text and bitmaps on top of the normal Button drawing. In text mode
 * (set by setLayout or setTextWithImage), layout mode 0 puts a square bitmap of twice the text
 * size at yOffset and the text near the bottom. Otherwise drawImage and drawText paint a bitmap
 * sized by sProportion or by a fixed width and height, plus text sized as a fraction of the height
 * or as fixed pixels. pressState 1 selects the pressed bitmap and, in text mode, black text.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {

    private String text      = "";
    private int    textColor = Color.WHITE;

    private Bitmap normalBitmap  = null;
    private Bitmap pressedBitmap = null;

    private Paint paint;
    private RectF rect;

    private boolean   scaleText    = false;
    private boolean   fixedText    = false;
    private float     scaleFactor  = 0.3f;
    private float     sProportion  = 1.0f;
    /**
     * 1 means pressed. The field has package access with no setter here, and init attaches a
     * ButtonTouchListener that is given this button.
     */
    int               pressState   = 0;
    /**
     * Once setLayout or setTextWithImage sets this, nothing here clears it, and onDraw no longer
     * uses the drawImage and drawText path.
     */
    private boolean   textMode     = false;
    private int       layoutMode   = 0;
    private int       textSize     = 0;
    private int       yOffset      = 0;
    private boolean   centerText   = false;
    /**
     * A nonzero width and height select a fixed, centred bitmap size in drawImage; while either is
     * 0, sProportion scaling is used.
     */
    private int       bitmapWidth  = 0;
    private int       bitmapHeight = 0;
    private boolean   drawTextFirst = false;

    private boolean hideText = false;

    public  int value;
    private boolean bold;

    private Context   context;

    public MyButton(Context context) {
        super(context);
        this.value = 0;
        this.bold = false;

        this.context = context;
        this.init();
    }

    public MyButton(Context context, int value) {
        super(context);
        this.value = value;
        this.bold = false;
        this.context = context;
        this.init();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.value = 0;
        this.bold = false;

        this.context = context;
        this.init();
    }

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        this.setOnTouchListener(new ButtonTouchListener(this));
    }

    private void drawText(Canvas canvas) {

        if (canvas == null)
            return;

        this.paint.setFakeBoldText(this.bold);

        int x = 0;
        int y = 0;

        int w = this.getWidth();
        int h = this.getHeight();

        // text must not be null, because text.length() below throws on null.
        int asciiNum = GameboardUtils.countAsciiChars(this.text);
        int textLength = this.text.length();
        int nonAscii = textLength - asciiNum;

        if (this.text == "") {
            return;
        }

        // The size comes from scaleFactor times the height, from the value setFixedText stored, or
        // otherwise from 30% of the height. A 100 px tall button gets 30 px by default, or 50 px
        // after setScaledText with 0.5f.
        if (this.scaleText == true) {
            this.textSize = (int)(h * this.scaleFactor);
        } else {
            if (this.fixedText == false && this.scaleText == false) {
                this.textSize = (int)(h * 0.3f);
            }
        }

        if (this.centerText != false) {

            if (this.paint != null) {
                this.paint.setColor(this.textColor);
                this.paint.setTextSize(this.textSize);
                this.paint.setStrokeWidth(3);
            }

            // The width estimate counts ASCII characters at half the text size and other
            // characters at full size. For "AB中" at size 40 in a 200 px view: 40 * 2 / 2 + 40 =
            // 80, so x = (200 - 80) / 2 = 60, then 62 after the shift by asciiNum.
            x = (w - (this.textSize * asciiNum / 2 + nonAscii * this.textSize)) / 2;
            int textHeight = this.textSize;
            // The baseline sits 5/6 of the text size below the top of a centred box. With h 100
            // and size 30: 35 + 30 - 5 = 60.
            y = (h - textHeight) / 2 + this.textSize - this.textSize / 6;
            x += asciiNum;
        } else {
            if (this.paint != null) {
                this.paint.setColor(this.textColor);
                this.paint.setTextSize(this.textSize);
                this.paint.setStrokeWidth(3);
                // This branch measures the height from font metrics (descent minus top, plus 2 px)
                // to centre the box, but still adds the plain textSize to place the baseline.
                int textHeight =
                    (int)Math.ceil(this.paint.getFontMetrics().descent -
                    this.paint.getFontMetrics().top) + 2;
                x = (w - (this.textSize * asciiNum / 2 + nonAscii *
                    this.textSize)) / 2;
                y = (h - textHeight) / 2 + this.textSize;
            }

        }

        if (this.hideText == true && this.pressState == 1)
            canvas.drawText("", x, y, this.paint);
        else
            canvas.drawText(this.text, x, y, this.paint);
    }

    private void drawImage(Canvas canvas) {
        if (canvas == null)
            return;
        int w = this.getWidth();
        int h = this.getHeight();

        if (this.normalBitmap != null) {
            if (this.bitmapWidth != 0 && this.bitmapHeight != 0) {
                // The clamped size is stored back into the fields, so it stays reduced even if the
                // view later grows.
                if (this.bitmapWidth > w) {
                    this.bitmapWidth = w;
                }
                if (this.bitmapHeight > h) {
                    this.bitmapHeight = h;
                }
                this.rect.left = (w - this.bitmapWidth) / 2;
                this.rect.top = (h - this.bitmapHeight) / 2;
                this.rect.right = this.rect.left + this.bitmapWidth;
                this.rect.bottom = this.rect.top + this.bitmapHeight;
            } else {
                // The box is sProportion of the view, centred. With 0.8 on a 200 × 100 view, it
                // spans x 20 to 180 and y 10 to 90.
                this.rect.left = (w * ((float)1 - this.sProportion)) / 2;
                this.rect.top = (h * ((float)1 - this.sProportion)) / 2;
                this.rect.right = this.rect.left + w * this.sProportion;
                this.rect.bottom = this.rect.top + h * this.sProportion;
            }
            if (this.pressedBitmap != null && this.pressState == 1) {
                canvas.drawBitmap(this.pressedBitmap, null, this.rect, null);
            } else {
                if (this.normalBitmap != null) {
                    canvas.drawBitmap(this.normalBitmap, null, this.rect, null);
                }
            }
        }

    }

    public void setBackgroundImage(int resId) {
        this.setBackgroundResource(resId);
    }

    public void setScaledImage(int resBitmap, float newProportion) {
        this.sProportion = newProportion;
        this.setNormalImage(resBitmap);
        this.invalidate();

    }

    /**
     * A resource id of 0 clears the matching bitmap, and height becomes textSize directly. Nothing
     * is invalidated here, so the change shows on the next redraw.
     */
    public void setLayout(int layout_mode, String text, int resNormal,
                          int resPressed, int height, int yoffset) {

        this.layoutMode = layout_mode;

        this.textMode = true;

        this.text = text;

        if (resNormal != 0) {
            this.normalBitmap = BitmapFactory.decodeResource(getResources(), resNormal);
        } else {
            this.normalBitmap = null;
        }

        if (resPressed != 0) {
            this.pressedBitmap =
                BitmapFactory.decodeResource(getResources(), resPressed);
        } else {
            this.pressedBitmap = null;
        }
        this.textSize = height;
        this.yOffset = yoffset;
    }

    public void setScaledText(String textBeingSet, int c, float proportion) {
        this.text = textBeingSet;
        this.textColor = c;
        this.scaleText = true;
        this.fixedText = false;
        this.scaleFactor = proportion;
        this.invalidate();
    }

    /**
     * textHeight is a text size in pixels.
     */
    public void setFixedText(String textBeingSet, int c, int textHeight) {
        this.text = textBeingSet;
        this.textColor = c;
        this.textSize = textHeight;
        this.scaleText = false;
        this.fixedText = true;
        this.invalidate();
    }

    public void setTextWithImage(String textBeingSet, int resNormal, int color,
                                 int textHeight, int yoffset) {
        this.layoutMode = 0;
        this.textMode = true;

        this.text = textBeingSet;

        if (resNormal != 0) {
            this.normalBitmap = BitmapFactory.decodeResource(getResources(), resNormal);
        } else {
            this.normalBitmap = null;
        }

        // With no pressed bitmap, onDraw draws the normal bitmap even while pressState is 1.
        this.pressedBitmap = null;

        this.textSize = textHeight;
        this.yOffset = yoffset;
        this.textColor = color;

    }

    public void setPressedImage(int resId) {
        this.pressedBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setNormalImage(int resId) {
        this.normalBitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (canvas == null)
            return;

        // The standard Button is drawn first, so the custom text and bitmaps appear over it.
        super.onDraw(canvas);

        int x = 0;
        int y = 0;

        int w = this.getWidth();
        int h = this.getHeight();

        int asciiNum = GameboardUtils.countAsciiChars(this.text);
        int textLength = this.text.length();
        int nonAscii = textLength - asciiNum;

        if (this.textMode == true) {
            if (this.layoutMode == 0) {
                // Example with w 200, h 120, size 20 and yOffset 10: the baseline is at 110, and
                // the image square spans x 80 to 120 and y 10 to 50.
                x =
                    (w - (this.textSize * asciiNum / 2 + nonAscii *
                        this.textSize)) / 2;
                y = h - this.yOffset;
                if (this.paint != null) {
                    this.paint.setFakeBoldText(this.bold);
                    this.paint.setStrokeWidth(3);
                    if (this.pressState == 0)
                        this.paint.setColor(this.textColor);
                    else
                        this.paint.setColor(Color.BLACK);

                    this.paint.setTextSize(this.textSize);
                    canvas.drawText(this.text, x, y, this.paint);
                }

                int drawBitmapLeft = (w - this.textSize * 2) / 2;
                this.rect.left = drawBitmapLeft;
                this.rect.top = this.yOffset;
                this.rect.right = this.rect.left + this.textSize * 2;
                this.rect.bottom = this.rect.top + this.textSize * 2;
                if (this.pressedBitmap != null && this.pressState == 1) {
                    canvas.drawBitmap(this.pressedBitmap, null, this.rect, null);
                } else {
                    if (this.normalBitmap != null) {
                        canvas.drawBitmap(this.normalBitmap, null, this.rect, null);
                    }
                }
            }
        } else {
            // The layer drawn second covers the first. drawTextFirst starts false, so by default
            // the image is drawn first and the text over it.
            if (this.drawTextFirst == true) {
                this.drawText(canvas);
                this.drawImage(canvas);
            } else {
                this.drawImage(canvas);
                this.drawText(canvas);
            }
        }

    }
}
