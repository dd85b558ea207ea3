/*
 * Builds a filter row of single-choice tags from a ClientFilterInfo and keeps the user's choice in
 * one ScreenInfo that getScreenData hands back. setData must run first: it clears earlier tags,
 * text and values, copies the field's identifiers into screenInfo, picks how the text box takes
 * input from the field type, and adds one tag per item. A tap on a tag, or a default item found
 * during setData, goes through setItemSelected. setItemSelected stores that item's id as the only
 * value and shows the text box when the id matches SELECTDE_CODE. Whatever is typed into the text
 * box is written straight into screenInfo as its value text.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表筛选控件
 *
 */
public class FilterTextView extends FilterCompomentView implements TextWatcher, View.OnClickListener {

    /**
     * Item id that reveals the free-text box when selected; setItemSelected compares it ignoring
     * case.
     */
    private static final String SELECTDE_CODE = "99";//需要编辑

    private Context mContext = null;

    private TextView titleTxtView = null;
    private EditText filterEditText = null;

    private RelativeLayout searchLayout = null;

    /**
     * 上一次点击的View
     */
    private TextView selectedView = null;
    /**
     * 下拉数据
     */
    private List<?> mList = null;
    /**
     * 下拉布局
     */
    private LinearLayout filterLayout = null;
    /**
     * 临时保存的筛选数据
     */
    private ScreenInfo screenInfo = new ScreenInfo();

    public FilterTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // The layout is inflated with this view as its parent, so its views become children of
        // this component and can be looked up right away.
        View view = View.inflate(mContext, R.layout.view_filter_text, this);

        titleTxtView = (TextView) view.findViewById(R.id.titleTxtView);
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        filterEditText = (EditText) view.findViewById(R.id.filterEditText);
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        // Registered once here, so every later text change reaches afterTextChanged, including the
        // reset at the start of setData.
        filterEditText.addTextChangedListener(this);

    }

    /**
     * Rebuilds the component for one field and may be called again for another field; state left
     * from the earlier field is cleared before the new tags are added.
     */
    @Override
    public void setData(ClientFilterInfo data) {
        // Clearing the text fires afterTextChanged, so the stored value text also becomes empty.
        filterEditText.setText("");
        filterLayout.removeAllViews();
        // The value list is emptied before the tags are built, so only a default item found below
        // can fill it again.
        screenInfo.setValueList(new ArrayList<String>());
        searchLayout.setVisibility(View.GONE);
        selectedView = null;
        screenInfo.setApiName(data.getApiName());
        screenInfo.setParentApiName(data.getParentApiName());
        screenInfo.setFieldType(data.getFieldType());
        List<ClientFilterItemInfo> mList = data.getList();
        titleTxtView.setText(data.getFieldName());
        setTextType(data.getFieldType());
        // With a null or empty list the previous mList is kept and no tags are built, so
        // getScreenData reports nothing until a tag is selected.
        if (mList != null && mList.size() > 0) {
            this.mList = mList;
            filterLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                TextView filterContent = new TextView(mContext);
                filterContent.setTextSize(13);
                filterContent.setLines(1);
                filterContent.setEllipsize(TextUtils.TruncateAt.END);
                filterContent.setClickable(false);
                filterContent.setTextColor(mContext.getResources().getColor(R.color.wallet_balance_font));
                filterContent.setBackgroundResource(R.drawable.filter_tag_normal);
                filterContent.setGravity(Gravity.CENTER);
                // Fits three tags per row: if dp2px(20) returns 60 and dp2px(12) returns 36 on a
                // 1080 px screen, (1080 - 120 - 72) / 3 = 296, and 3 × 296 + 2 × 36 = 960 fills
                // the width left after the outer 120.
                int itemWidth = ((DensityUtil.getScreenWidth() - (DensityUtil.dp2px(20)) * 2) - (DensityUtil.dp2px(12) * 2)) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, DensityUtil.dp2px(34));
                ClientFilterItemInfo itemInfo = mList.get(i);
                filterContent.setText(itemInfo.getName());
                // The tag holds the item's index, which onClick reads back to find the item in
                // mList.
                filterContent.setTag(i);
                // Only tags after the first get a left gap, so the first tag sits flush with the
                // container's edge.
                if (i > 0) {
                    params.leftMargin = (DensityUtil.dp2px(12));
                }
                filterContent.setLayoutParams(params);
                // A null default flag counts as not default. When several items are default, each
                // one calls setItemSelected in turn, so the last of them ends up selected.
                if (itemInfo.getDefault() != null && itemInfo.getDefault()) {
                    filterContent.setBackgroundResource(R.drawable.filter_tag_pressed);
                    filterContent.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
                    setItemSelected(i, filterContent);
                }
                filterContent.setOnClickListener(this);
                filterLayout.addView(filterContent);
            }

        }

    }

    /**
     * Chooses input handling from the field type. Types 8, 9 and 10 each install a
     * NumberKeyListener that sets the input type and also drops any keystroke that is not in its
     * listed characters.
     */
    private void setTextType(int type) {
        switch (type) {
            case 8: {//数字字符串
                filterEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        String digits = "0123456789-";
                        return digits.toCharArray();
                    }
                });
                break;
            }
            case 9: {//email
                filterEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        String digits = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM@._-+";
                        return digits.toCharArray();
                    }
                });
                break;
            }
            case 10: {//url
                filterEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        String digits = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM./:";
                        return digits.toCharArray();
                    }
                });
                break;
            }
            default:
                filterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the value text changes here; the value list chosen through the tags stays as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        screenInfo.setValueText(s.toString());
    }

    @Override
    public void onClick(View v) {
        TextView filterContent = (TextView) v;
        // Only tags are given this listener, so the view can be cast to TextView and its Integer
        // tag gives the item's index.
        setItemSelected((Integer) filterContent.getTag(), filterContent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Makes one item the single selection. Its id replaces the whole value list, the text box is
     * shown only for the editable id, and the tags are restyled so that only the chosen one looks
     * pressed.
     */
    public void setItemSelected(int position, TextView filterContent) {
        // position must be a valid index into mList, which setData fills with ClientFilterItemInfo
        // items.
        ClientFilterItemInfo itemInfo = (ClientFilterItemInfo) mList.get(position);
        List<String> selectedList = new ArrayList<>();
        selectedList.add(itemInfo.getId());
        screenInfo.setValueList(selectedList);
        if (itemInfo.getId().equalsIgnoreCase(SELECTDE_CODE)) {
            searchLayout.setVisibility(View.VISIBLE);
            // Falls back to the built-in hint when the item has no placeholder.
            filterEditText.setHint(TextUtils.isEmpty(itemInfo.getPlaceholder()) ? "请输入" : itemInfo.getPlaceholder());
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        if (selectedView != null) {
            setSelected(filterContent, false);
        }
        selectedView = filterContent;
        setSelected(filterContent, true);
        // Restyles children by index, so child order must match item order. During setData this
        // loop only reaches tags added so far, because the current tag is added after this call.
        for (int i = 0; i < filterLayout.getChildCount(); i++) {
            if (position != i) {
                TextView normalfilterContentView1 = (TextView) filterLayout.getChildAt(i);
                setSelected(normalfilterContentView1, false);
            }
        }
    }

    /**
     * Switches one tag between the pressed and normal background and text color, the same pair
     * used when the tags are created.
     */
    public void setSelected(TextView view, boolean isSelected) {
        if (isSelected) {
            view.setBackgroundResource(R.drawable.filter_tag_pressed);
            view.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.wallet_balance_font));
            view.setBackgroundResource(R.drawable.filter_tag_normal);
        }
    }

    /**
     * Returns the live screenInfo object itself, and only when a tag value is selected. Text typed
     * without a selected tag gives null.
     */
    @Override
    public ScreenInfo getScreenData() {
        List<String> valueList = screenInfo.getValueList();
        if (valueList != null && valueList.size() > 0) {
            return screenInfo;
        }
        return null;
    }


}
