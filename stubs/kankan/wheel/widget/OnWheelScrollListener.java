// Small replacement for the kankan wheel picker widget, which no registry serves.
package kankan.wheel.widget;

/**
 * Told when a drag of the wheel starts and when it ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
