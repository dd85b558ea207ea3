package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Grid of filter tags that is as tall as all its rows (it sits in the filter's scroll view). */
public class FilterGridView extends GridView {

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
