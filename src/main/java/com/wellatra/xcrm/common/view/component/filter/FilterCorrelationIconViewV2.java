package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.adapter.FilterCorreltionAdapterV2;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Member filter: the chosen members as chips (a tap on one removes it) and a trailing "add" chip
 * that asks the listener to open the member picker.
 */
public class FilterCorrelationIconViewV2 extends LinearLayout implements FilterCorreltionAdapterV2.OnCorreltionOnItemClickListener {

    private TextView correlationTitleTxtView;
    private final FilterCorreltionAdapterV2 adapter = new FilterCorreltionAdapterV2();
    private final List<FilterTagModel> modelList = new ArrayList<>();
    private OnCorrelationIconClickListener listener;

    public FilterCorrelationIconViewV2(Context context) {
        this(context, null);
    }

    public FilterCorrelationIconViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_filter_correlation_icon_v2, this);
        correlationTitleTxtView = findViewById(R.id.correlationTitleTxtView);
        FilterGridView gridView = findViewById(R.id.correlationIconGridView);
        adapter.setOnCorreltionOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    public void setCorrelationTitle(String titleName) {
        correlationTitleTxtView.setText(titleName);
    }

    public void setOnCorrelationIconClickListener(OnCorrelationIconClickListener listener) {
        this.listener = listener;
    }

    /** Shows these members (the list is copied). */
    public void setData(List<FilterTagModel> models) {
        modelList.clear();
        if (models != null) {
            modelList.addAll(models);
        }
        refresh();
    }

    /** The members shown now. */
    public List<FilterTagModel> getData() {
        return new ArrayList<>(modelList);
    }

    private void refresh() {
        adapter.dataList.clear();
        adapter.dataList.addAll(modelList);
        FilterTagModel add = new FilterTagModel();
        add.setShowAdd(true);
        adapter.dataList.add(add);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCorreltionItemListener() {
        if (listener != null) {
            listener.onCorrelationIconJumpPageListener();
        }
    }

    @Override
    public void onDeleteCorreltionItemListener(FilterTagModel model) {
        modelList.remove(model);
        refresh();
        if (listener != null) {
            List<String> valueList = new ArrayList<>();
            for (FilterTagModel m : modelList) {
                valueList.add(m.getId());
            }
            listener.onCorrelationIconClickListener(valueList);
        }
    }

    public interface OnCorrelationIconClickListener {
        /** The ids of the members left after one was removed. */
        void onCorrelationIconClickListener(List<String> valueList);

        /** The "add" chip was tapped: open the member picker. */
        void onCorrelationIconJumpPageListener();
    }
}
