/*
 * Binds three wheels in the given view to a year, month and day, and keeps the day wheel's range
 * matching the chosen month and year. Wheel positions are zero-based offsets: the year index is
 * year minus startYear, the month and day indexes are the value minus one, and the getters add
 * those offsets back. setSelectedDate looks up the wheels and installs adapters and listeners, so
 * it must run before any getter, setCyclic or getDateString, and after setStartYear or setEndYear
 * if those are to take effect.
 */
package pickerview;

import android.view.View;

import app.picker.TimePickerDialog;
import app.util.TimeUtils;
import adapter.MonthAdapter;
import adapter.NumericWheelAdapter;
import listener.OnItemSelectedListener;

import com.renmeto.videochat.app.widget.pickview.lib.WheelView;
import com.renmeto.videochat.lite.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class DatePicker {

  private View view;
  private TimePickerDialog.TimeMode mode;
  private WheelView dayWheel;
  private WheelView monthWheel;
  private WheelView yearWheel;
  private int startYear = 1990;
  private int endYear = 2100;
  public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  public DatePicker(View view, final TimePickerDialog.TimeMode mode) {
    setView(view);
    this.mode = mode;

  }

  /**
   * Returns TimeUtils.calculateAge for the selected date.
   */
  public int getAge() {

    return TimeUtils.calculateAge(getYear(), getMonth(), getDay());
  }

  public String getDateString() {

    StringBuffer sb = new StringBuffer();
    int month = monthWheel.getCurrentItem() + 1;
    // Months and days below 10 get a leading zero; with startYear 1990 and indexes 5, 2 and 4 the
    // result is 1995-03-05.
    String monthStr = month < 10 ? "0" + month : "" + month;
    int day = dayWheel.getCurrentItem() + 1;
    String dayStr = day < 10 ? "0" + day : "" + day;
    sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
        .append(monthStr).append("-")
        .append(dayStr);


    return sb.toString();
  }

  public void setCyclic(boolean cyclic) {
    yearWheel.setCyclic(cyclic);
    monthWheel.setCyclic(cyclic);
    dayWheel.setCyclic(cyclic);
  }

  public void setSelectedDate(int year, int month, int day, int hour, int minute) {
    // Month
    String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    String[] months_little = {"4", "6", "9", "11"};

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    this.view.getContext();

    // 年
    yearWheel = this.view.findViewById(R.id.picker_year);
    NumericWheelAdapter yearAdapter = new NumericWheelAdapter(startYear, endYear);
    yearWheel.setAdapter(yearAdapter);// 设置"年"的显示数据
    // A year outside startYear to endYear gives an index outside the adapter's range.
    yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

    // 月
    monthWheel = this.view.findViewById(R.id.picker_month);
    MonthAdapter monthAdapter = new MonthAdapter(1, 12);

    monthWheel.setAdapter(monthAdapter);
    monthWheel.setCurrentItem(month - 1);

    // 日
    dayWheel = this.view.findViewById(R.id.picker_day);

    // The month is matched as a string; any month in neither list, which for 1 to 12 is only
    // February, falls to the leap-year check.
    if (list_big.contains(String.valueOf(month))) {
      dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    } else if (list_little.contains(String.valueOf(month))) {
      dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    } else {
      // 闰年
      if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
      else
        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    }
    dayWheel.setCurrentItem(day - 1);

    // 添加change事件
    {
      yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          // Only the year changed, so the month is read back from the month wheel to pick the day
          // range.
          int year_num = index + startYear;
          // 判断大小月及是否闰年,用来确定"日"的数据
          int maxItem = 28;
          if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            maxItem = 31;
          } else if (list_little.contains(String.valueOf(monthWheel
              .getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            maxItem = 30;
          } else {
            // Gregorian rule: 2024 and 2000 are leap years and 1900 is not, so February gets 29,
            // 29 and 28 days.
            if ((year_num % 4 == 0 && year_num % 100 != 0)
                || year_num % 400 == 0) {
              dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
              maxItem = 29;
            } else {
              dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
          }
          // maxItem stays 28 for a common-year February; a day index past the new range is
          // clamped, so Feb 29 (index 28) with the year moved from 2024 to 2023 becomes index 27,
          // the 28th.
          if (dayWheel.getCurrentItem() > (maxItem - 1)) {
            dayWheel.setCurrentItem(maxItem - 1);
          }

        }
      });

      monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index) {
          int month_num = index + 1;
          int maxItem = 28;

          // 判断大小月及是否闰年,用来确定"日"的数据
          if (list_big.contains(String.valueOf(month_num))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            maxItem = 31;
          } else if (list_little.contains(String.valueOf(month_num))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            maxItem = 30;
          } else {
            // The year comes from the year wheel's current position, so it follows earlier year
            // changes.
            if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                .getCurrentItem() + startYear) % 100 != 0)
                || (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
              dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
              maxItem = 29;
            } else {
              dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
          }

          // Same clamp as for the year: Jan 31 (index 30) moved to April becomes index 29, the
          // 30th.
          if (dayWheel.getCurrentItem() > (maxItem - 1)) {
            dayWheel.setCurrentItem(maxItem - 1);
          }
        }
      });
    }
    dayWheel.setSpSize(20);
    monthWheel.setSpSize(20);
    yearWheel.setSpSize(20);

  }

  public int getDay() {
    return dayWheel.getCurrentItem() + 1;
  }

  public int getEndYear() {
    return endYear;
  }

  public int getMonth() {
    return monthWheel.getCurrentItem() + 1;
  }

  public int getYear() {

    // Uses the current startYear, so changing startYear after setSelectedDate shifts the reported
    // year without moving the wheel.
    return yearWheel.getCurrentItem() + startYear;

  }

  public void setEndYear(int endYear) {
    this.endYear = endYear;
  }

  public void setStartYear(int startYear) {
    this.startYear = startYear;
  }

  public void setView(View view) {
    this.view = view;

  }

}
