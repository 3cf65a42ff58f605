/*
 * Builds a DatePicker on the inflated time picker layout in year-month-day mode. It checks that
 * February 29 is kept in a leap year and clamped to the 28th otherwise.
 */
package pickerview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.renmeto.videochat.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.picker.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * Each case gets a new picker and view, so the second check does not start from the first
     * one's selection.
     */
    private DatePicker picker() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_picker_time, null);
        return new DatePicker(view, TimePickerDialog.TimeMode.YEAR_MONTH_DAY);
    }

    @Test
    public void februaryHasTheDaysOfItsYear() {
        DatePicker leap = picker();
        leap.setSelectedDate(2000, 2, 29, 0, 0);
        assertEquals("2000-02-29", leap.getDateString());

        DatePicker common = picker();
        common.setSelectedDate(2001, 2, 29, 0, 0);
        // 2001 is not divisible by 4, so its February has 28 days, while 2000 is a leap year
        // because it is divisible by 400.
        assertEquals("2001-02-28", common.getDateString());
    }
}
