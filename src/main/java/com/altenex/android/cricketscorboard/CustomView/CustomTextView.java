/*
 * Adds no behaviour to TextView; its one constructor, the form layout inflation calls, just hands
 * on context and attributes.
 */
package com.altenex.android.cricketscorboard.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that every layout uses and the screens cast to.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
