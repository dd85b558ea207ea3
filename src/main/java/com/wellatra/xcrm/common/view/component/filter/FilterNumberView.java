/*
 * Collects a numeric range for one filter field through a two-field edit. Typing in the first or
 * second field writes the begin or end value straight into the reused screenInfo. setData clears
 * the edit and sets the field's title, type and api names. getScreenData returns screenInfo when
 * at least one bound is filled, otherwise null.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ScreenInfo;

public class FilterNumberView extends FilterCompomentView {
    private TextView numberTitle = null;
    private FilterEditViewV2 numberEdit = null;
    private ScreenInfo screenInfo = new ScreenInfo();

    public FilterNumberView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Uses the same layout and view ids as the percent filter.
        View view = inflate(context, R.layout.view_filter_percent, this);
        numberTitle = view.findViewById(R.id.percentTitle);
        numberEdit = view.findViewById(R.id.percentEdit);
        // Restricts both fields to the number input class.
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setTextChangedListener(new FilterEditViewV2.OnTextChangedListener() {
            @Override
            public void onFirstTextChange(String content) {
                screenInfo.setBeginValue(content);
            }

            @Override
            public void onSencondTextChange(String content) {
                screenInfo.setEndValue(content);
            }
        });
    }

    @Override
    public void setData(ClientFilterInfo info) {
        // The edit is reset before relabeling, so input from an earlier field does not carry over
        // on screen.
        numberEdit.resetEdit();
        numberTitle.setText(info.getFieldName());
        screenInfo.setFieldType(info.getFieldType());
        screenInfo.setApiName(info.getApiName());
        screenInfo.setParentApiName(info.getParentApiName());
    }

    @Override
    public ScreenInfo getScreenData() {
        String beginValue = screenInfo.getBeginValue();
        String endValue = screenInfo.getEndValue();
        // Either bound alone is enough; begin "10" with an empty end still returns screenInfo,
        // which acts as an open-ended range.
        if (!(beginValue == null || TextUtils.isEmpty(beginValue))
                || !(endValue == null || TextUtils.isEmpty(endValue))) {
            return screenInfo;
        } else {
            return null;
        }
    }
}
