/*
 * Renders a section header with its title, a section count and the total field count. setViewtype
 * and setEditCount must be called before refreshView, which uses the view type to choose between
 * the added count and the not-added count.
 */
package com.wellatra.xcrm.modules.client.filter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.filter.adapter.FilterEditAdapter;

public class FilterTipItemViewHolder extends BaseFilterEditViewHolder {

    private int addCount = 0;
    private int total = 0;

    private final TextView tipTitleTxt;
    private final TextView addCountTxt;
    private final TextView totalCountTxt;

    private int viewtype;

    public FilterTipItemViewHolder(View itemView) {
        super(itemView);
        tipTitleTxt = itemView.findViewById(R.id.tipTitleTxt);
        addCountTxt = itemView.findViewById(R.id.addCountTxt);
        totalCountTxt = itemView.findViewById(R.id.totalCountTxt);
    }

    public void setEditCount(int addCount,int total){
        this.addCount = addCount;
        this.total = total;
    }

    public void refreshView(String tipTitle){
        // A null title leaves the previous text in place.
        if (tipTitle != null) {
            tipTitleTxt.setText(tipTitle);
        }

        if (viewtype == FilterEditAdapter.EditType.TYPE_ADD_TIP) {
            addCountTxt.setText(String.valueOf(addCount));
        }else if (viewtype == FilterEditAdapter.EditType.TYPE_UNADD_TIP) {
            int unaddCount = 0;
            // Clamped at zero: a total of 7 with 3 added shows 4, while 8 added would show 0.
            if (total - addCount > 0){
                unaddCount = total-addCount;
            }

            addCountTxt.setText(String.valueOf(unaddCount));
        }

        // Both headers show the same total.
        totalCountTxt.setText(String.valueOf(total));
    }

    public void setViewtype(int viewtype){
        this.viewtype = viewtype;
    }

}
