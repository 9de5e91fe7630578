/*
 * Switches a ListView between normal measuring and measuring every row, using a flag that
 * onMeasure reads on each layout pass. setExpanded only stores the flag and does not request a
 * layout, so it should be called before the list is first measured.
 */
package com.altenex.android.cricketscorboard.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that, once expanded, measures to the full height of its rows, so that several lists can
 * stack inside one scrolling screen.
 */
public class ExpandableHeightListView extends ListView {

    /**
     * False by default, so an unexpanded list measures like any ListView.
     */
    boolean expanded = false;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a measure spec can carry lets every row be measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            // Storing the measured height in the layout params makes the parent give the list its
            // full content height on later passes.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
