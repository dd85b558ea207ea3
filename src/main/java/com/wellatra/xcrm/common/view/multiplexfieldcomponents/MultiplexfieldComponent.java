/*
 * A form row that shows a title, a required star, a divider and a content view chosen by field
 * type, and acts on taps according to that type. setItemType must run before setMultiplexfieldInfo
 * and before the text-listener methods, because those use the content view it creates.
 * setIsCanEdit should run before setMultiplexfieldInfo, because the preview flag decides whether
 * the content area gets a click listener. The bound MultiplexfieldInfo and the shared dataList are
 * changed in place: taps write picked values back into them and call setMultiplexfieldInfo again
 * to redraw. A tap may open a page through WRouter, show a date wheel, open the select-item page,
 * or pass work to listener callbacks. The page id, stage, object id and source route fed in by the
 * setters are used in those routes.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.uis.picker.wheel.date.DateWheelDialog;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexEditView;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.PhoneInputComponent;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.factory.MultiplexfieldComponentFactory;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.RelationActionUtil;
import com.wellatra.xcrm.model.ScreenInfo;
import com.wellatra.xcrm.model.client.MultiplexfieldInfo;
import com.wellatra.xcrm.model.client.MultiplexfieldRule;
import com.wellatra.xcrm.model.client.RelationInfo;
import com.wellatra.xcrm.model.client.SalesStageInfo;
import com.wellatra.xcrm.model.client.SalesStageTemplateInfo;
import com.wellatra.xcrm.model.client.SelectInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 用来集成更多多样的自定义组件
 */
public class MultiplexfieldComponent extends LinearLayout implements View.OnClickListener {
    //标题
    private TextView mTitleText;
    /**
     * Outer row container; preview mode changes its padding.
     */
    private LinearLayout mLlComponent;
    //内容容器
    private RelativeLayout mContentLayout;
    //上下文
    private Context mContext;
    /**
     * Divider under the row. Its visibility is set both by preview mode and by the group-last-item
     * flag.
     */
    private View mline;

    //标题
    private String mTitle = "";
    //子标题
    private String mSubTitle = "";
    //组件显示类型
    private int mComponentType;
    //填充容器
    private BaseMultiplexEditView baseMultiplexEditView;
    //是否是预览
    private boolean isPreview = false;
    //是否是详情
    private boolean isDetail = false;
    /**
     * Gets select taps and selection results from the host. It may be null, and every call site
     * checks it.
     */
    public IOnSelectListener iOnSelectListener;
    /**
     * When set, it handles type 2 and 3 taps in edit mode before the built-in list page is tried.
     */
    public ISelectItemCallback iSelectItemCallback;

    /**
     * The field bound to this row. Taps and selection results change it in place.
     */
    private MultiplexfieldInfo multiplexfieldInfo;
    /**
     * Every field on the form. It is used to find this field's parent and to update child fields
     * after a template is picked.
     */
    private List<MultiplexfieldInfo> dataList;
    private ScreenInfo screenInfo = new ScreenInfo();

    /**
     * Source page route, passed on to RelationActionUtil.
     */
    private String mPageRouter;
    /**
     * Record id. It is used for the call route and, for one object and stage pair, as the stage
     * id.
     */
    private String pageId;

    private String objectId;
    private String pageStage;

    public MultiplexfieldComponent(Context context) {
        this(context, null);
    }

    public MultiplexfieldComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so initView runs exactly once for each instance.
     */
    public MultiplexfieldComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * @param itemType
     * @description 根据传入的itemType 展示相对应的视图
     */
    public void setItemType(int itemType) {
        // Each call replaces the content view, so the container always holds a single child of the
        // latest type.
        baseMultiplexEditView = MultiplexfieldComponentFactory.createComponentByType(itemType, mContext);
        mContentLayout.removeAllViews();
        mContentLayout.addView(baseMultiplexEditView);
    }

    /**
     * @Description: 设置手机号的脱敏模式
     */
    public void setTransformationModel(int model) {
        // Masking applies only when the content view is a phone input; other types ignore the
        // call.
        if (baseMultiplexEditView != null && baseMultiplexEditView instanceof PhoneInputComponent) {
            ((PhoneInputComponent) baseMultiplexEditView).setTransformationModel(model);
        }
    }

    /**
     * @param isCanEdit 是否可编辑，不可编辑即为预览
     */
    public void setIsCanEdit(Boolean isCanEdit) {
        // The argument is unboxed, so it must not be null. Preview hides the divider and sets 16
        // dp side and 8 dp vertical padding. The edit branch only resets the title color, and
        // setMultiplexfieldInfo later sets the divider's visibility again from the group-last
        // flag.
        isPreview = !isCanEdit;
        if (isPreview) {
            mline.setVisibility(View.GONE);
            mTitleText.setTextColor(getContext().getResources().getColor(R.color.grey9));
            mLlComponent.setPadding(DensityUtil.dp2px(16), DensityUtil.dp2px(8), DensityUtil.dp2px(16), DensityUtil.dp2px(8));
        } else {
            mTitleText.setTextColor(getContext().getResources().getColor(R.color.black3));
        }
    }

    /**
     * @param isDetail 是否是详情
     */
    public void setFromDetail(Boolean isDetail) {
        // Unboxed on assignment, so null throws. The flag is passed on to RelationActionUtil for
        // type 14 taps.
        this.isDetail = isDetail;
    }

    private void initView(Context context) {
        mContext = context;
        // Attaching to this view makes the layout's children its own, which is why the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.multiplex_field_component, this, true);

        mTitleText = (TextView) findViewById(R.id.component_title);
        mLlComponent = (LinearLayout) findViewById(R.id.ll_component);
        mContentLayout = (RelativeLayout) findViewById(R.id.component_content);
        mline = findViewById(R.id.component_line);


    }


    /**
     * Binds a field to the row by setting the title, star, divider, content view state and click
     * handling. It may also run the tap once automatically and set a placeholder for type 10002.
     * It is called again after a date or list pick to redraw the row.
     */
    public void setMultiplexfieldInfo(MultiplexfieldInfo multiplexfieldInfo, List<MultiplexfieldInfo> dataList) {
        this.dataList = dataList;
        this.mTitleText.setText(multiplexfieldInfo.getFieldName());
        this.multiplexfieldInfo = multiplexfieldInfo;

        //展示视图
        this.mComponentType = multiplexfieldInfo.getFieldType();
        //是否可编辑
        boolean isCanEdit = (multiplexfieldInfo.getEditDisplay() != null && multiplexfieldInfo.getEditDisplay() == 0) ? true : false;
        //是否必填
        if (multiplexfieldInfo.getEditFillFlag() != null && multiplexfieldInfo.getEditFillFlag() == 1) {
            // setCompoundDrawables uses existing bounds, so they are set to the star's minimum
            // size. The else branch clears the star so a row that is bound again does not keep
            // one.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_red_star_icom);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTitleText.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTitleText.setCompoundDrawables(null, null, null, null);
        }
        //最后一个item 隐藏分割线
        if (!multiplexfieldInfo.isGrounpLastItem()) {
            mline.setVisibility(View.VISIBLE);
        } else {
            mline.setVisibility(View.GONE);
        }

        // If setItemType has not run, only the title, star and divider are updated here.
        if (this.baseMultiplexEditView != null) {
            this.baseMultiplexEditView.setIsCanEdit(isCanEdit, isPreview);
            this.baseMultiplexEditView.setMultiplexInfo(multiplexfieldInfo);
        }

        // Editable and preview rows respond to taps; a read-only row outside preview has no
        // listener.
        if (isCanEdit || isPreview) {
            mContentLayout.setOnClickListener(this);
        } else {
            mContentLayout.setOnClickListener(null);
        }

        //自动触发一次点击，只触发一次
        if (multiplexfieldInfo.isAutoRouter()) {
            // mComponentType is already set above, so the automatic tap takes the right branch.
            // The flag is then cleared, so later rebinds such as the one after a date pick do not
            // fire it again.
            clickFuntion();
            multiplexfieldInfo.setAutoRouter(false);
        }

        if (multiplexfieldInfo.getFieldType() == 10002) {
            // A missing follow state defaults to EMPTY. A required, empty field shows the prompt
            // text; any other state shows its toString. This path needs setItemType to have run.
            if (multiplexfieldInfo.getFollowState() == null) {
                multiplexfieldInfo.setFollowState(MultiplexfieldInfo.FollowState.EMPTY);
            }
            boolean isRequired = !(multiplexfieldInfo.getEditFillFlag() == null || multiplexfieldInfo.getEditFillFlag() != 1);
            String followStateTip = isRequired && multiplexfieldInfo.getFollowState() == MultiplexfieldInfo.FollowState.EMPTY
                    ? "必填，写跟进" : multiplexfieldInfo.getFollowState().toString();

            baseMultiplexEditView.setCustomPlaceholder(followStateTip);
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // Delegates to the content view, so setItemType must run first.
        baseMultiplexEditView.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        baseMultiplexEditView.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View view) {
        // The tap is handled first and then reported to the analytics SDK.
        clickFuntion();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void clickFuntion() {
        // Dispatches on the type saved by the last bind. Types not listed here do nothing.
        switch (mComponentType) {
            case 2:
            case 3:
                // In preview the field's route opens if it has one. In edit mode the external
                // callback comes first and ends the branch; otherwise a non-empty list opens the
                // select page, and with no list only type 2 falls back to onSelectClick.
                if (isPreview) {
                    if (multiplexfieldInfo.getRoute() != null) {
                        WRouter.getInstance().build(multiplexfieldInfo.getRoute()).navigation();
                    }
                } else {
                    if (iSelectItemCallback != null) {
                        iSelectItemCallback.fetchList(this, multiplexfieldInfo);
                        break;
                    }
                    if (multiplexfieldInfo.getList() != null && multiplexfieldInfo.getList().size() > 0) {
                        gotoSelectItemActivity();
                    } else if (multiplexfieldInfo.getFieldType() == 2 && iOnSelectListener != null) {
                        iOnSelectListener.onSelectClick(multiplexfieldInfo);
                    }
                }
                break;
            case 1:
            case 4:
            case 9:
            case 12:
            // These types act only in preview and only when a route is set; taps in edit mode do
            // nothing.
            case 200:
                if (isPreview) {
                    if (multiplexfieldInfo.getRoute() != null) {
                        WRouter.getInstance().build(multiplexfieldInfo.getRoute()).navigation();
                    }
                }
                break;
            //历程选择
            case 14: {
                String stageId = null;
                String stageName = null;
                // The parent is the first field in dataList whose apiName equals this field's
                // parentApiName. The loop variable hides the field, so this.multiplexfieldInfo
                // means the bound field. Unless salesStageType is 1, the parent's first non-empty
                // value becomes stageId and its association stage becomes stageName.
                if (!TextUtils.isEmpty(multiplexfieldInfo.getParentApiName())) {
                    MultiplexfieldInfo parentApiNameinfo = null;
                    for (MultiplexfieldInfo multiplexfieldInfo : dataList) {
                        if (TextUtils.equals(this.multiplexfieldInfo.getParentApiName(), multiplexfieldInfo.getApiName())) {
                            parentApiNameinfo = multiplexfieldInfo;
                            break;
                        }
                    }
                    if (parentApiNameinfo != null && this.multiplexfieldInfo.getSalesStageType() != 1) {
                        if (parentApiNameinfo.getValue() != null && parentApiNameinfo.getValue().size() > 0 && !TextUtils.isEmpty(parentApiNameinfo.getValue().get(0))) {
                            stageId = parentApiNameinfo.getValue().get(0);
                        }
                        stageName = parentApiNameinfo.getAssociationStage();
                    }
                }
                // For the customer object on the o_ret_money stage, objectId and pageId replace
                // the parent-derived name and id.
                if ("o_customer".equals(objectId) && "o_ret_money".equals(pageStage)) {
                    stageName = objectId;
                    stageId = pageId;
                }
                if (isPreview) {
                    // The route opens first and returns; RelationActionUtil runs only when there
                    // is no route.
                    if (multiplexfieldInfo.getRoute() != null) {
                        WRouter.getInstance().build(multiplexfieldInfo.getRoute()).navigation();
                        return;
                    }
                    RelationActionUtil.doAction(this, multiplexfieldInfo, isDetail, mPageRouter, pageStage, stageName, stageId, dataList, mContext);
                } else {
                    // A goContact value of 1 gives the pick to the host, but only when a listener
                    // is set; otherwise the template check below runs.
                    if (multiplexfieldInfo.getGoContact() != null && multiplexfieldInfo.getGoContact() == 1 && iOnSelectListener != null) {
                        iOnSelectListener.onSelectClick(multiplexfieldInfo);
                        break;
                    }
                    if (multiplexfieldInfo.getListTemplate() != null && multiplexfieldInfo.getListTemplate().size() > 0) {
                        // An empty list is built from the templates, one entry each from template
                        // id, template name and "0". It is saved on the field so later taps reuse
                        // it. Each template id must be non-null.
                        if (multiplexfieldInfo.getList() == null || multiplexfieldInfo.getList().size() <= 0) {
                            //如果没有list 则去listTemplate 里取
                            ArrayList<SelectInfo> selectInfos = new ArrayList<>();
                            for (int i = 0; i < multiplexfieldInfo.getListTemplate().size(); i++) {
                                SalesStageTemplateInfo salesStageTemplateInfo = multiplexfieldInfo.getListTemplate().get(i);
                                selectInfos.add(new SelectInfo(salesStageTemplateInfo.getId().toString(), salesStageTemplateInfo.getTemplateName(), "0"));
                            }
                            multiplexfieldInfo.setList(selectInfos);
                        }
                        gotoSelectItemActivity();
                    } else {
                        RelationActionUtil.doAction(this, multiplexfieldInfo, isDetail, mPageRouter, pageStage, stageName, stageId, dataList, mContext);
                    }
                }
                break;
            }
            case 10002: {
                // Follow-up rows are handled wholly by the host listener.
                if (iOnSelectListener != null) {
                    iOnSelectListener.onSelectClick(multiplexfieldInfo);
                }
                break;
            }
            case 7:
                if (!isPreview) {
                    boolean isDateTime = false;
                    // Only the first validation rule is checked; the key DATE_LONG switches the
                    // wheel to date and time.
                    if (multiplexfieldInfo.getValidateRuleList() != null && multiplexfieldInfo.getValidateRuleList().size() > 0) {
                        //只看第一条校验规则
                        if ("DATE_LONG".equals(multiplexfieldInfo.getValidateRuleList().get(0).getValidateRuleKey())) {
                            isDateTime = true;
                        }
                    }

                    final DateWheelDialog dateWheelDialog = new DateWheelDialog(mContext, isDateTime ? DateWheelDialog.DateWheelEnum.DATETIME : DateWheelDialog.DateWheelEnum.DATE);
                    dateWheelDialog.show();

                    dateWheelDialog.setDateDialogListener(new DateWheelDialog.DateDialogListener() {
                        @Override
                        public void ok(int year, int month, int day, int hour, int minute, String date) {
                            // Month and day are not zero-padded. Hour and minute are padded to two
                            // digits and seconds are fixed, so hour 9 and minute 5 give
                            // "09:05:00".
                            String result = year + "-" + month + "-" + day;
                            if (dateWheelDialog.getDateWheelEnum() == DateWheelDialog.DateWheelEnum.DATETIME) {
                                result = year + "-" + month + "-" + day + " " + (hour > 9 ? hour : "0" + hour)
                                        + ":" + (minute > 9 ? minute : "0" + minute) + ":00";
                            }
                            ArrayList<String> value = new ArrayList<>();
                            value.add(result);
                            // Value and valueStr get the same list instance, and the rebind shows
                            // the new date before the dialog closes.
                            multiplexfieldInfo.setValue(value);
                            multiplexfieldInfo.setValueStr(value);
                            setMultiplexfieldInfo(multiplexfieldInfo, dataList);
                            dateWheelDialog.dismiss();
                        }
                    });

                }
                break;
            case 8:
                // Needs preview plus a known page id and stage. The first valueStr entry goes to
                // the call route as the phone number.
                if (isPreview && pageId != null && pageStage != null) {
                    if (multiplexfieldInfo.getValueStr() != null && multiplexfieldInfo.getValueStr().size() > 0) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", pageId);
                        params.put("stage", pageStage);
                        params.put("phone", multiplexfieldInfo.getValueStr().get(0));
                        WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callphone", params)).navigation();

                    }
                }
                break;

            case 10:
                // In preview, each rule with key IS_URL and value 1 opens the web route with the
                // first valueStr entry as the url.
                if (isPreview && multiplexfieldInfo.getValidateRuleList() != null && multiplexfieldInfo.getValidateRuleList().size() > 0) {
                    for (MultiplexfieldRule multiplexfieldRule : multiplexfieldInfo.getValidateRuleList()) {
                        if (multiplexfieldRule.getValidateRuleKey() != null && !multiplexfieldRule.getValidateRuleKey().isEmpty()) {
                            if ("IS_URL".equals(multiplexfieldRule.getValidateRuleKey()) && (1 == multiplexfieldRule.getValue())) {
                                if (multiplexfieldInfo.getValueStr() != null && multiplexfieldInfo.getValueStr().size() > 0) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("url", multiplexfieldInfo.getValueStr().get(0));
                                    WRouter.getInstance().build(RoutePath.withParam("/web/index", params)).navigation();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the field's list, value and type to the select-item page, plus apiName and stage when
     * subApiName is set. The page's result is handled in the listener below.
     */
    public void gotoSelectItemActivity() {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("list", multiplexfieldInfo.getList());
        bundle.putSerializable("value", multiplexfieldInfo.getValue());
        bundle.putSerializable("fieldType", multiplexfieldInfo.getFieldType());
        if (!TextUtils.isEmpty(multiplexfieldInfo.getSubApiName())) {
            bundle.putSerializable("subApiName", multiplexfieldInfo.getSubApiName());
            bundle.putSerializable("apiName", multiplexfieldInfo.getApiName());
            bundle.putSerializable("stage", multiplexfieldInfo.getAssociationStage());
        }
        WRouter.getInstance().build("/common/selectitem").withBundle(bundle)
                .withRequestCode(MultiplexfieldAdapter.SELECT_REQUEST_CODE)
                .withActivityEventListener((int requestCode, int resultCode, Intent data) -> {
                    // Only this request code with the select result code is handled. The picked
                    // values and sub-list are written back to the field.
                    if (requestCode == MultiplexfieldAdapter.SELECT_REQUEST_CODE) {
                        if (resultCode == MultiplexfieldAdapter.SELECT_RESULT_CODE) {
                            ArrayList<String> valueStr = data.getStringArrayListExtra("valueStr");
                            ArrayList<String> value = data.getStringArrayListExtra("value");
                            ArrayList<SelectInfo> subSelectList = (ArrayList<SelectInfo>) data.getSerializableExtra("subSelectList");
                            multiplexfieldInfo.setValueStr(valueStr);
                            multiplexfieldInfo.setValue(value);
                            multiplexfieldInfo.setSubSelectList(subSelectList);
                            //历程选择
                            if (multiplexfieldInfo.getListTemplate() != null && multiplexfieldInfo.getListTemplate().size() > 0) {
                                //更新子级历程信息为所选模板的默认历程
                                for (int i = 0; i < dataList.size(); i++) {
                                    // For each child field, the template whose id string equals
                                    // the first picked value is searched. value must hold at least
                                    // one entry here.
                                    MultiplexfieldInfo multiplexfieldInfo = dataList.get(i);
                                    if (TextUtils.equals(multiplexfieldInfo.getParentApiName(), MultiplexfieldComponent.this.multiplexfieldInfo.getApiName())) {
                                        for (int j = 0; j < MultiplexfieldComponent.this.multiplexfieldInfo.getListTemplate().size(); j++) {
                                            SalesStageTemplateInfo salesStageTemplateInfo = MultiplexfieldComponent.this.multiplexfieldInfo.getListTemplate().get(j);
                                            //多级历程
                                            if (TextUtils.equals(salesStageTemplateInfo.getId().toString(), value.get(0))) {
                                                ArrayList<SalesStageInfo> listStage = salesStageTemplateInfo.getListStage();
                                                // Picks the default stage. The search starts at
                                                // index 0, or 1 if the first stage has process id 3,
                                                // then moves to any later stage with a strictly
                                                // lower percent and a process id other than 3. With
                                                // percents 0 (process id 3), 20 and 10, pos starts
                                                // at 1 and moves to 2.
                                                int pos = 0;
                                                //第一个历程的stageProcessId为3时从第二个开始
                                                if (listStage.get(0).getStageProcessId() == 3) {
                                                    pos = 1;
                                                }
                                                //取百分比最小且stageProcessId不为3的历程
                                                for (int k = 1; k < listStage.size(); k++) {
                                                    if (listStage.get(k).getStagePercent() < listStage.get(pos).getStagePercent() && listStage.get(k).getStageProcessId() != 3) {
                                                        pos = k;
                                                    }
                                                }
                                                // The child field takes that stage's id and name as
                                                // its value and label.
                                                ArrayList<String> stageIds = new ArrayList<>();
                                                ArrayList<String> stageNames = new ArrayList<>();
                                                stageIds.add(listStage.get(pos).getId());
                                                stageNames.add(listStage.get(pos).getStageName());
                                                multiplexfieldInfo.setValue(stageIds);
                                                multiplexfieldInfo.setValueStr(stageNames);
                                                if (MultiplexfieldComponent.this.multiplexfieldInfo.getFieldType() == 14
                                                        && iOnSelectListener != null) {
                                                    // For type 14 the host gets the child field and a
                                                    // RelationInfo built from the stage id, its
                                                    // lost-sale stage id, null and a map of the stage's
                                                    // fields.
                                                    try {
                                                        iOnSelectListener.onSelectResult(multiplexfieldInfo, new RelationInfo(listStage.get(pos).getId(),
                                                                listStage.get(pos).getLostSaleStageId(), null, convertToMap(listStage.get(pos))));
                                                    } catch (IllegalAccessException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // Redraws this row. Type 2 also reports the result, with no relation
                            // info.
                            setMultiplexfieldInfo(multiplexfieldInfo, dataList);
                            if (multiplexfieldInfo.getFieldType() == 2) {
                                if (iOnSelectListener != null)
                                    iOnSelectListener.onSelectResult(multiplexfieldInfo, null);
                            }
                        }
                    }
                }).navigation((FragmentActivity) mContext);
    }

    /**
     * Reads only the fields declared on the object's own class, not inherited ones, by reflection.
     * Null values are left out, others are stored as strings, and each field's accessible flag is
     * restored after it is read.
     */
    private HashMap<String, Object> convertToMap(Object obj) throws IllegalAccessException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Field[] fields = obj.getClass().getDeclaredFields();
        for (int i = 0, len = fields.length; i < len; i++) {
            String varName = fields[i].getName();
            boolean accessFlag = fields[i].isAccessible();
            fields[i].setAccessible(true);

            Object value = fields[i].get(obj);
            if (value != null)
                map.put(varName, value.toString());

            fields[i].setAccessible(accessFlag);
        }
        return map;
    }

    /**
     * Host callbacks: onSelectClick passes a tap to the host, and onSelectResult carries a picked
     * value with its relation info, which may be null.
     */
    public interface IOnSelectListener {
        void onSelectClick(MultiplexfieldInfo multiplexfieldInfo);

        void onSelectResult(MultiplexfieldInfo multiplexfieldInfo, RelationInfo relationInfo);

        void onTemplateResult(int pos, MultiplexfieldInfo multiplexfieldInfo, RelationInfo relationInfo);
    }

    public void setIOnSelectListener(IOnSelectListener iOnSelectListener) {
        this.iOnSelectListener = iOnSelectListener;
    }


    /**
     * @Description: 由外部获取选择列表的回调接口
     */
    public interface ISelectItemCallback {
        /**
         * Called with this row so the host can load the options and then act on the row itself.
         */
        void fetchList(MultiplexfieldComponent multiplexfieldComponent, MultiplexfieldInfo multiplexfieldInfo);
    }

    public void setiSelectItemCallback(ISelectItemCallback iSelectItemCallback) {
        this.iSelectItemCallback = iSelectItemCallback;
    }

    public void setFromPage(String route) {
        // Passed on to RelationActionUtil for type 14 taps.
        mPageRouter = route;
    }

    public void setPageId(String pageId) {
        // Used for the call route and as the stage id in the customer and o_ret_money case.
        this.pageId = pageId;
    }

    public void setObjectId(String objectId) {
        // Compared with "o_customer" when a type 14 tap decides its stage name and id.
        this.objectId = objectId;
    }

    public void setPageStage(String pageStage) {
        // Used for the call and relation routes, and checked against "o_ret_money" for type 14.
        this.pageStage = pageStage;
    }

}
