/*
 * An AppCompatTextView usable from XML, with no behavior of its own.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet set) {
        super(context, set);

    }
}
