/*
 * Bottom picker dialog that shows a non-cyclic wheel of integers from a minimum to a maximum. The
 * constructor inflates the layout, fills the wheel from a numeric adapter and selects the default
 * value. Scrolling reports numbers to an optional selection listener, OK passes the current
 * adapter item to the confirm listener given at construction, and both buttons dismiss the dialog.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.widget.pickview.lib.WheelView;
import com.renmeto.videochat.lite.R;

import adapter.NumericWheelAdapter;
import pickerview.BasePickerView;

public class NumberPickerDialog extends BasePickerView {
    private WheelView wheelView;
    private final NumericWheelAdapter adapter;
    private final View ageInfoView;
    private OnConfirmListener confirmListener;

    public NumberPickerDialog(Context context, OnConfirmListener listener, int minValue, int maxValue, int defaultValue) {
        super(context);
        confirmListener = listener;
        LayoutInflater.from(context).inflate(R.layout.layout_picker_view_number, pickerContainer);
        // init views
        wheelView = (WheelView) findContentViewById(R.id.number_picker);
        ageInfoView = findContentViewById(R.id.tv_number_picker_age_info);
        // set properties
        wheelView.setCyclic(false);
        setOutsideCancelable(true);
        wheelView.setTextSize(25);
        adapter = new NumericWheelAdapter(minValue, maxValue);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(adapter.indexOf(defaultValue));
        wheelView.setOnItemSelectedListener(index -> {
            if (numberListener != null) {
                // Maps a wheel index back to a value, capped at maxValue: with min 18 and max 60,
                // index 5 gives 23.
                int number = minValue + index;
                numberListener.onNumberSelected(number > maxValue ? maxValue : number);
            }
        });


        findContentViewById(R.id.number_picker_btn_cancel).setOnClickListener(this::onCancelClick);
        findContentViewById(R.id.number_picker_btn_ok).setOnClickListener(v -> onOkClick(listener, v));

    }

    private void onOkClick(OnConfirmListener listener, View v) {
        Tracker.onClick(v);
        if (listener != null) {
            // Reports the item at the wheel's current position as an Object, as the adapter
            // returns it, before dismissing.
            listener.onConfirm(adapter.getItem(wheelView.getCurrentItem()));
        }
        dismiss();
    }

    /**
     * Shows the age hint or removes it entirely, so its space collapses when hidden.
     */
    public void setAgeInfoVisible(boolean visible) {
        if (visible) {
            ageInfoView.setVisibility(View.VISIBLE);
        } else {
            ageInfoView.setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(Object o);
    }

    /**
     * May be set at any time; the wheel listener reads it on each selection, so null simply stops
     * reporting.
     */
    private OnNumberSelectedListener numberListener;
    public void setNumberListener(OnNumberSelectedListener numberListener) {
        this.numberListener = numberListener;
    }

    public  interface OnNumberSelectedListener{
        void onNumberSelected(int number);
    }

}
