package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.widget.LinearLayout;

import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ScreenInfo;

/**
 * One section of the client filter: it shows a filter field (setData) and gives the condition the
 * user chose, or null when the field is left open (getScreenData).
 */
public abstract class FilterCompomentView extends LinearLayout {

    public FilterCompomentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void setData(ClientFilterInfo filterInfo);

    public abstract ScreenInfo getScreenData();
}
