// Small replacement for the kankan wheel picker widget, which no registry serves.
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A vertical number picker. It draws the current item with its label, and its neighbours faintly
 * above and below. A vertical drag turns it one item per item height (wrapping when cyclic, else
 * stopping at the ends); a fling counts only for the distance dragged.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 3;

    private NumericWheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    private float textSize;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastY;
    private float dragOffset;
    private float dragDistance;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Sets the item text size in pixels. */
    public void a(int size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item (wrapped when cyclic, else clamped) and reports a change of value. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // When the wheel is not cyclic, this stub clamps an out-of-range index to the nearest end,
        // unlike the kankan WheelView, which leaves the current item unchanged.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 1.6f;
    }

    /** The text of the item at offset steps from the current one, or null past an end. */
    private String itemText(int offset) {
        int count = itemCount();
        if (count == 0) {
            return null;
        }
        int index = currentItem + offset;
        if (cyclic) {
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        String widest = itemText(0);
        if (widest == null) {
            widest = "00";
        }
        if (label != null) {
            widest += " " + label;
        }
        int width = (int) (paint.measureText(widest) + textSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);
        float h = itemHeight();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float baseline = cy + dragOffset - (paint.descent() + paint.ascent()) / 2f;

        paint.setColor(Color.WHITE);
        for (int i = -1; i <= 1; i += 2) {
            String text = itemText(i);
            if (text != null) {
                paint.setAlpha(90);
                canvas.drawText(text, cx, baseline + i * h, paint);
            }
        }
        String current = itemText(0);
        if (current != null) {
            paint.setAlpha(255);
            canvas.drawText(label != null ? current + " " + label : current, cx, baseline, paint);
        }
        paint.setAlpha(120);
        canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
        canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            dragOffset = 0;
            dragDistance = 0;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - lastY;
            lastY = event.getY();
            dragDistance += dy;
            if (!scrolling) {
                if (Math.abs(dragDistance) < touchSlop) {
                    return true;
                }
                scrolling = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingStarted(this);
                }
                dy = dragDistance;
            }
            dragBy(dy);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragOffset = 0;
            invalidate();
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(this);
                }
            }
            return true;
        default:
            return true;
        }
    }

    /** Moves the wheel by dy pixels: dragging down brings the previous item in. */
    private void dragBy(float dy) {
        float h = itemHeight();
        dragOffset += dy;
        while (Math.abs(dragOffset) >= h) {
            int step = dragOffset > 0 ? -1 : 1;
            int next = currentItem + step;
            if (!cyclic && (next < 0 || next >= itemCount())) {
                dragOffset = 0;
                break;
            }
            setCurrentItem(next);
            dragOffset += step * h;
        }
        if (!cyclic && ((dragOffset > 0 && currentItem == 0)
                || (dragOffset < 0 && currentItem == itemCount() - 1))) {
            dragOffset = 0;
        }
        invalidate();
    }
}
