package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;

/** Filter section of a yes/no field: a single choice among the field's options. */
public class FilterBooleanView extends FilterSingleSelectView {

    public FilterBooleanView(Context context) {
        super(context);
    }
}
