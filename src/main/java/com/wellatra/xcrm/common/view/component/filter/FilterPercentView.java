/*
 * Collects a percentage range for one filter field through a two-field edit that writes begin and
 * end values into a reused screenInfo as the user types. setData clears the edit and records the
 * field's title, type and api names. getScreenData returns screenInfo when at least one bound is
 * non-empty, and otherwise null.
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

public class FilterPercentView extends FilterCompomentView {
    private TextView percentTitle = null;
    private FilterEditViewV2 percentEdit = null;
    private ScreenInfo screenInfo = new ScreenInfo();

    public FilterPercentView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Inflates the same layout and ids that the number filter uses; only the field type copied
        // in setData tells the two apart.
        View view = inflate(context, R.layout.view_filter_percent, this);
        percentTitle = view.findViewById(R.id.percentTitle);
        percentEdit = view.findViewById(R.id.percentEdit);
        // Number input class only, with no check of the 0–100 range.
        percentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        percentEdit.setTextChangedListener(new FilterEditViewV2.OnTextChangedListener() {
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
        // Clearing the edit first stops a previously shown field's input from appearing under the
        // new title.
        percentEdit.resetEdit();
        percentTitle.setText(info.getFieldName());
        screenInfo.setFieldType(info.getFieldType());
        screenInfo.setApiName(info.getApiName());
        screenInfo.setParentApiName(info.getParentApiName());
    }

    @Override
    public ScreenInfo getScreenData() {
        String beginValue = screenInfo.getBeginValue();
        String endValue = screenInfo.getEndValue();
        // A value in either the first or the second field keeps the filter; both empty means null,
        // so the field is left out.
        if (!(beginValue == null || TextUtils.isEmpty(beginValue))
        || !(endValue == null || TextUtils.isEmpty(endValue))) {
            return screenInfo;
        } else {
            return null;
        }
    }
}
