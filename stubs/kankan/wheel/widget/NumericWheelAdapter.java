// Small replacement for the kankan wheel picker widget, which no registry serves.
package kankan.wheel.widget;

/**
 * The numbers min..max as wheel items, each formatted with String.format.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int min, int max, String format) {
        minValue = min;
        maxValue = max;
        this.format = format;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
