package adapter;

/** The months, by number (1 to 12). */
public class MonthAdapter extends NumericWheelAdapter {

    public MonthAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }
}
