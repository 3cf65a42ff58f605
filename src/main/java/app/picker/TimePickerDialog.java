/*
 * Bottom picker dialog that wraps a DatePicker in the given mode and starts it at the current
 * local date and time. The OK and Cancel buttons share one click handler that tells them apart by
 * view tag. OK passes the picker's date string and age to the optional listener, and both buttons
 * dismiss. showBirthday preselects a parsed date, capped at the picker's end year, and only then
 * shows the dialog.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.lite.R;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pickerview.BasePickerView;
import pickerview.DatePicker;

public class TimePickerDialog extends BasePickerView implements View.OnClickListener {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    public enum TimeMode {ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH}

    DatePicker timePicker;

    private View okButton,cancelButton,ageInfoView;

    private OnTimeConfirmedListener listener;

    public TimePickerDialog(Context context, TimeMode mode) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_picker_time, pickerContainer);

        okButton = findContentViewById(R.id.tv_btn_ok);
        // Tags are compared in onClick, where any tag other than cancel counts as confirm.
        okButton.setTag("submit");
        cancelButton = findContentViewById(R.id.tv_btn_cancel);
        cancelButton.setTag("cancel");
        ageInfoView = findContentViewById(R.id.tv_number_picker_age_info);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // init content
        View contentContainer = findContentViewById(R.id.ll_picker_time_content);
        timePicker = new DatePicker(contentContainer, mode);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (March is 2); the picker takes 1-based months.
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        timePicker.setSelectedDate(year, month, day, hour, minute);


    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Assumes the clicked view has a String tag; only the two buttons set up in the
        // constructor are registered.
        if (((String) view.getTag()).equals("cancel")) {
            dismiss();
            return;
        }

        if (listener != null) {
            listener.onTimeConfirmed(timePicker.getDateString(), timePicker.getAge());
        }

        dismiss();
    }

    /**
     * Bounds the picker's selectable years; showBirthday clamps to the end year set here.
     */
    public void setTime(int startYear,int endYear){
        timePicker.setStartYear(startYear);
        timePicker.setEndYear(endYear);
    }

    public void showBirthday(String birthday) {
        logger.debug("show birth:{}", birthday);


        try {
            // Takes the date part before the first space and splits it on hyphens: for 1995-07-09
            // 12:00 this gives year 1995, month 7 from 07 and day 9 from 09.
            String[] split = birthday.split(" ")[0].split("-");
            int year = Integer.parseInt(split[0]);
            if(year>timePicker.getEndYear()){// clamp the year to the end year
                year = timePicker.getEndYear();
            }

            int month = Integer.parseInt(split[1]);
            if(month<10){
                month = Integer.parseInt(split[1].substring(1));
            }
            int day = Integer.parseInt(split[2]);
            if(day<10) {
                day = Integer.parseInt(split[2].substring(1));
            }
            // Selects midnight of the parsed date before showing.
            timePicker.setSelectedDate(year,month,day,0,0);
            show();
        }catch (Exception e){
            logger.debug("show birth error:{}",e.toString());
        }
    }

    public void setIndicatorVisible(boolean visible) {
        timePicker.setCyclic(visible);
    }

    public void setCyclic(boolean cyclic) {
        timePicker.setCyclic(cyclic);
    }

    public void setListener(OnTimeConfirmedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeConfirmedListener {
        void onTimeConfirmed(String dateString, int age);
    }

}
