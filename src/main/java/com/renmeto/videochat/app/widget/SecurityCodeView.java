/*
 * Lays a transparent edit text over a row of boxes, so taps and the keyboard go to the edit text
 * while only the boxes show the digits. Every text change, whether typed or set from code, runs
 * through the watcher into `showCode`. `showCode` fills the boxes and tells the listener whether
 * the code has reached `digitCount`. `setDigitCount` rebuilds the boxes and length limit and then
 * refreshes the display.
 */
package com.renmeto.videochat.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of digit boxes for a verification code. A transparent SecurityCodeEditText over the row takes
 * the input; each change is shown digit by digit and reported with whether all digits are filled.
 */
public class SecurityCodeView extends FrameLayout {

    public interface OnInputChangeListener {
        void onInputChange(boolean complete, String code);
    }

    private final LinearLayout digitRow;
    private final SecurityCodeEditText editText;
    private final List<TextView> digitViews = new ArrayList<>();
    /**
     * The length a code must reach to count as complete.
     */
    private int digitCount;
    private OnInputChangeListener listener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        digitRow = new LinearLayout(context);
        digitRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(digitRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new SecurityCodeEditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Hides the typed text, so the boxes show the only copy of the digits.
        editText.setTextColor(Color.TRANSPARENT);
        // Fills the whole view so a tap anywhere on the boxes focuses the input.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fires for `setText` calls too, so `clearCode` and truncation also reach the listener.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        // Default of four boxes; no listener is set yet at this point.
        setDigitCount(4);
    }

    public void setDigitCount(int count) {
        digitCount = count;
        digitRow.removeAllViews();
        digitViews.clear();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        // For example, at a density of 2 the box is 88 px and the margin 88 / 6 = 14 px per side.
        int margin = size / 6;
        for (int i = 0; i < count; i++) {
            TextView digit = new TextView(getContext());
            digit.setGravity(Gravity.CENTER);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            digitRow.addView(digit, params);
            digitViews.add(digit);
        }
        // The length filter only limits later edits, so existing longer text is cut just below.
        editText.setMaxLength(count);
        String code = getCode();
        if (code.length() > count) {
            // `setText` goes through the watcher, which redraws the boxes and notifies the
            // listener.
            editText.setText(code.substring(0, count));
        } else {
            // Fills the newly built boxes with the current digits and reports them.
            showCode(code);
        }
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.listener = listener;
    }

    public String getCode() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void clearCode() {
        editText.setText("");
    }

    public void showKeyboard() {
        // The edit text needs focus before the soft keyboard is shown for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showCode(String code) {
        for (int i = 0; i < digitViews.size(); i++) {
            digitViews.get(i).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (listener != null) {
            // Complete only when the length equals `digitCount`; for example, with 4 boxes "123"
            // fills three boxes and reports false, and with 0 boxes an empty code counts as
            // complete.
            listener.onInputChange(code.length() == digitCount, code);
        }
    }
}
