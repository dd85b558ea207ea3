/*
 * A filter component for an association field. Depending on the field's association stage, it
 * shows one of three child views and keeps the chosen ids in the ScreenInfo that getScreenData
 * returns. Member stages use the icon view, which opens a staff page. Tag and sales-stage fields
 * use the flex view, whose add button opens a web selection page and whose tiles can be removed.
 * Any other stage uses the text view, which opens a client list. Each page is opened through
 * WRouter with a request code, and its result is turned into tags, pushed into the child view and
 * copied into the value list.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.sp.BaseSP;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.spring.adapter.DubboAdapter;
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.view.component.filter.model.FilterStaffsModel;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo;
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.ClientListItemTextInfo;
import com.wellatra.xcrm.model.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 功能描述: 关联类型筛选组件
 */
public class FilterCorrelationView extends FilterCompomentView implements FilterCorrelationIconViewV2.OnCorrelationIconClickListener, FilterCorrelationTextView.OnCorrelationTextClickListener {
    /**
     * Request codes that tell jumpRouter's result handler which page returned: 1001 is the staff
     * page and 1002 is the client list.
     */
    public static final int CORRELATION_USER_CODE = 1001;
    public static final int CORRELATION_CLUE_CODE = 1002;
    private Context mContext = null;
    /**
     * Tags built from the last client-list result. The list is cleared and refilled on each
     * result, and the text view keeps a reference to it.
     */
    private List<FilterTagModel> modelList = new ArrayList<>();
    /**
     * The single instance returned by getScreenData. setData fills its field metadata, and the
     * selection paths replace its value list.
     */
    private ScreenInfo screenInfo = new ScreenInfo();
    private ClientFilterInfo filterInfo = new ClientFilterInfo();
    private FilterCorrelationIconViewV2 correlationIconView = null;
    private FilterCorrelationTextView correlationTextView = null;
    private FilterFlexView filterFlexView = null;
    /**
     * Set by setStageAndType. Until then it is null, which goes into route parameters as null and
     * into storage keys as the text "null".
     */
    private String mStage = null;
    private int type = 0;
    private IWebComponent webComponent;
    /**
     * Created on first use, either on tile removal or on a sales-stage result.
     */
    private BaseSP baseSP;
    private ILoginInfo iLoginInfo;

    public FilterCorrelationView(Context context) {
        super(context);
        // The view is inflated before the service lookups. Page jumps and the sales-stage store
        // both call these services.
        initView(context);
        webComponent = DubboAdapter.get(IWebComponent.class);
        iLoginInfo = DubboAdapter.get(ILoginInfo.class);
    }

    private void initView(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.view_filter_correlation, this);
        correlationIconView = view.findViewById(R.id.correlationIconView);
        correlationTextView = view.findViewById(R.id.correlationTextView);
        filterFlexView = view.findViewById(R.id.filterFlexView);
    }


    @Override
    public void setData(ClientFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
        // Metadata is copied into screenInfo on every call, including the repeat calls made after
        // a tag or sales-stage page returns.
        String apiName = filterInfo.getApiName();
        screenInfo.setApiName(apiName);
        screenInfo.setParentApiName(filterInfo.getParentApiName());
        screenInfo.setFieldType(filterInfo.getFieldType());

        String associationStage = filterInfo.getAssociationStage();
        // Putting the constant first in equals lets a null stage fall through to the text view
        // branch instead of throwing.
        if ("o_user".equals(associationStage)) {
            //设置布局及 关联阶段。
            correlationIconView.setVisibility(VISIBLE);
            correlationTextView.setVisibility(GONE);
            filterFlexView.setVisibility(GONE);
            correlationIconView.setCorrelationTitle(filterInfo.getFieldName());
            correlationIconView.setOnCorrelationIconClickListener(this);
            // The icon view starts empty, and members appear only after the staff page returns.
            List<FilterTagModel> modelList = new ArrayList<>();
            correlationIconView.setData(modelList);
        } else if ("tag".equals(associationStage)) {
            filterFlexView.setVisibility(VISIBLE);
            correlationIconView.setVisibility(GONE);
            correlationTextView.setVisibility(GONE);

            filterFlexView.setTitle(filterInfo.getFieldName());
            // Builds one tile per item, with the add icon hidden and the text and background
            // colors parsed from the item's own strings.
            filterFlexView.setItemCreater((data, index) -> {
                ConstraintLayout root = (ConstraintLayout) inflate(getContext(), R.layout.item_filter_tag_flex, null);


                Group norSt = root.findViewById(R.id.normal);
                TextView tagName = root.findViewById(R.id.tagName);
                ImageView add = root.findViewById(R.id.add);

                add.setVisibility(GONE);
                norSt.setVisibility(VISIBLE);

                tagName.setText(data.getName());
                tagName.setTextColor(Color.parseColor(data.getColor()));
                PaintDrawable backgroundDrawable = new PaintDrawable(Color.parseColor(data.getBackgroundColor()));
                // Rounds the tile corners by 2 dp converted to pixels.
                backgroundDrawable.setCornerRadius(DensityUtil.dp2px(2));
                root.setBackground(backgroundDrawable);
                return root;
            });
            filterFlexView.setData(filterInfo.getList());
            filterFlexView.setAddClick(v -> {
                jumpToTagRouter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Removing a tile replaces the value list with newTags as handed over by the flex
            // view.
            filterFlexView.setOnItemRemoveClick((removeTags, newTags) -> {
                screenInfo.setValueList(newTags);
            });

            // Seeds the value list from the field's current items, so a preselected filter applies
            // without any tap.
            initValueList(filterInfo.getList());

        } else if ("o_sale_stage".equals(associationStage)) {
            filterFlexView.setVisibility(VISIBLE);
            correlationIconView.setVisibility(GONE);
            correlationTextView.setVisibility(GONE);

            filterFlexView.setTitle(filterInfo.getFieldName());
            filterFlexView.setItemCreater((data, index) -> {
                ConstraintLayout root = (ConstraintLayout) inflate(getContext(), R.layout.item_filter_tag_flex, null);


                Group norSt = root.findViewById(R.id.normal);
                TextView tagName = root.findViewById(R.id.tagName);
                ImageView add = root.findViewById(R.id.add);

                add.setVisibility(GONE);
                norSt.setVisibility(VISIBLE);

                tagName.setText(data.getName());

                PaintDrawable backgroundDrawable;
                // Empty color strings fall back to fixed defaults before parsing, so a stage
                // without colors still gets default text and background colors.
                if (!TextUtils.isEmpty(data.getColor())) {
                    tagName.setTextColor(Color.parseColor(data.getColor()));
                } else {
                    tagName.setTextColor(Color.parseColor("#1A52FF"));// 默认颜色，如果返回为空
                }

                if (!TextUtils.isEmpty(data.getBackgroundColor())) {
                    backgroundDrawable = new PaintDrawable(Color.parseColor(data.getBackgroundColor()));
                } else {
                    backgroundDrawable = new PaintDrawable(Color.parseColor("#EBF0FE"));// 默认背景色，如果返回为空
                }
                backgroundDrawable.setCornerRadius(DensityUtil.dp2px(2));
                root.setBackground(backgroundDrawable);
                return root;
            });

            filterFlexView.setData(filterInfo.getList());
            filterFlexView.setAddClick(v -> {
                jumpToSaleStageRouter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            filterFlexView.setOnItemRemoveClick((removeTags, newTags) -> {
                if (baseSP == null) {
                    baseSP = new BaseSP();
                }
                // Stores the removed tiles as JSON under a key made by joining stage, type, api
                // name and the login's getUserWid and getPid values with no separators. The
                // sales-stage result writes under the same key, so the last write wins.
                baseSP.store(mStage + type + filterInfo.getApiName()
                        + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid(), WJSON.toJSONString(removeTags));

                screenInfo.setValueList(newTags);
            });
            initValueList(filterInfo.getList());
        } else {
            //设置布局及 关联阶段。
            correlationTextView.setVisibility(VISIBLE);
            // Other stages show the text view with no data. Its tags arrive only after the client
            // list returns through jumpPageClick.
            correlationIconView.setVisibility(GONE);
            filterFlexView.setVisibility(GONE);
            correlationTextView.setCorrelationTitle(filterInfo.getFieldName());
            correlationTextView.setOnCorrelationTextClickListener(this);
        }
    }

    /**
     * Collects the item ids in list order, skipping null entries as the tiles do. A null list
     * throws here, and an empty list sets an empty value, which makes getScreenData return null.
     */
    private void initValueList(List<ClientFilterItemInfo> itemInfos) {
        List<String> valueList = new ArrayList<>();
        for (int i = 0; i < itemInfos.size(); i++) {
            if (itemInfos.get(i) != null) {
                valueList.add(itemInfos.get(i).getId());
            }
        }
        screenInfo.setValueList(valueList);
    }

    /**
     * 跳转标签选择页面
     */
    private void jumpToTagRouter() {
        Map<String, Object> paramMap = new HashMap<>();
        // A random key hands the current items to the web page through webComponent, and the same
        // key is sent as the dataKey route parameter.
        String keyStr = UUID.randomUUID().toString();
        paramMap.put("stage", mStage);
        paramMap.put("dataKey", keyStr);

        List<ClientFilterItemInfo> itemInfoList = filterInfo.getList();
        // A null item list is sent as an empty one.
        itemInfoList = itemInfoList == null ? new ArrayList<>() : itemInfoList;

        webComponent.putWebData(keyStr, itemInfoList);
        WRouter.getInstance().build(RoutePath.withParam("/h5/client/client-tag-edit-select", paramMap)).withRequestCode(2020)
                .withActivityEventListener(new IActivityEventListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // The listener belongs to this navigation, but the request code is still
                        // checked before the result is used.
                        if (requestCode != 2020) {
                            return;
                        }
                        // Only the set-data result code carries a selection. Any other result
                        // leaves the tiles and the value list unchanged.
                        if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                            String webDataJson = data.getStringExtra("webData");

                            List<ClientFilterItemInfo> newItemInfoList = WJSON.parseObject(webDataJson, new WTypeReference<List<ClientFilterItemInfo>>() {
                            });

                            // A null parse result becomes an empty list. setData then rebuilds the
                            // flex view and its listeners from the new list.
                            filterInfo.setList(newItemInfoList == null ? new ArrayList<>() : newItemInfoList);
                            setData(filterInfo);
                            // The value list is rebuilt from the new ids and replaces what
                            // setData's initValueList just set. For example, items with ids a and
                            // b give [a, b].
                            List<String> newValueList = new ArrayList<>();
                            if (newItemInfoList != null) {
                                for (int i = 0; i < newItemInfoList.size(); i++) {
                                    ClientFilterItemInfo itemInfo = newItemInfoList.get(i);
                                    newValueList.add(itemInfo.getId());
                                }
                            }
                            screenInfo.setValueList(newValueList);

                        }
                    }
                }).navigation();
    }

    /**
     * 跳转销售阶段选择页面
     */
    private void jumpToSaleStageRouter() {
        Map<String, Object> paramMap = new HashMap<>();
        String keyStr = UUID.randomUUID().toString();
        paramMap.put("stage", mStage);
        paramMap.put("dataKey", keyStr);

        List<ClientFilterItemInfo> itemInfoList = filterInfo.getList();
        itemInfoList = itemInfoList == null ? new ArrayList<>() : itemInfoList;

        webComponent.putWebData(keyStr, itemInfoList);
        // Same flow as the tag page but with the sales-stage route; the result is also persisted.
        WRouter.getInstance().build(RoutePath.withParam("/h5/client/sale-stage-select", paramMap)).withRequestCode(2020)
                .withActivityEventListener(new IActivityEventListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode != 2020) {
                            return;
                        }
                        if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                            String webDataJson = data.getStringExtra("webData");

                            List<ClientFilterItemInfo> newItemInfoList = WJSON.parseObject(webDataJson, new WTypeReference<List<ClientFilterItemInfo>>() {
                            });

                            filterInfo.setList(newItemInfoList == null ? new ArrayList<>() : newItemInfoList);
                            setData(filterInfo);
                            List<String> newValueList = new ArrayList<>();
                            if (newItemInfoList != null) {
                                for (int i = 0; i < newItemInfoList.size(); i++) {
                                    ClientFilterItemInfo itemInfo = newItemInfoList.get(i);
                                    newValueList.add(itemInfo.getId());
                                }
                            }

                            // Persists the whole new list under the key that tile removal also
                            // writes, so a later removal overwrites this entry.
                            if (baseSP == null) {
                                baseSP = new BaseSP();
                            }
                            baseSP.store(mStage + type + filterInfo.getApiName()
                                    + iLoginInfo.getLoginInfo().getUserWid() + iLoginInfo.getLoginInfo().getPid(), WJSON.toJSONString(newItemInfoList));

                            screenInfo.setValueList(newValueList);

                        }
                    }
                }).navigation();
    }

    /**
     * Must run before any page jump. mStage goes into route parameters and storage keys, and type
     * goes into the storage key and the client list's pageType.
     */
    public void setStageAndType(String mStage, int type) {
        this.mStage = mStage;
        this.type = type;
    }

    /**
     * 设置视图数据
     *
     * @param modelLists
     */
    private void setViewData(List<FilterTagModel> modelLists) {
        // Reached only from page results. associationStage must be non-null here, because equals
        // is called on it.
        String associationStage = filterInfo.getAssociationStage();
        if (associationStage.equals("o_user")) {
            correlationIconView.setData(modelLists);
        } else if (associationStage.equals("tag")) {
            // 标签类型无需处理
        } else {
            correlationTextView.setData(modelLists);
            // Every tag built by initClientData is checked, so all of its ids become the value
            // list. An empty list hides the text grid and leaves the previous value list in place.
            if (modelLists.size() > 0) {
                List<String> id_list = new ArrayList<>();
                for (int i = 0; i < modelLists.size(); i++) {
                    id_list.add(modelLists.get(i).getId());
                }
                screenInfo.setValueList(id_list);
            }
        }
    }

    /**
     * 点击跳转选择页面
     */
    private void jumpPageClick() {
        String associationStage = filterInfo.getAssociationStage();
        // Member stage: each icon tag whose target is a FilterStaffsModel contributes that staff
        // model to the list handed to the staff page under a random key. Other tags are skipped.
        if (associationStage.equals("o_user")) {
            //跳转成员选择器界面
            List<FilterTagModel> modelList = correlationIconView.getData();
            List<FilterStaffsModel> staffList = new ArrayList<>();
            for (FilterTagModel model : modelList) {
                if (model.getTarget() != null && model.getTarget() instanceof FilterStaffsModel) {
                    FilterStaffsModel s = (FilterStaffsModel) model.getTarget();
                    staffList.add(s);
                }
            }
            String keyStr = UUID.randomUUID().toString();
            webComponent.putWebData(keyStr, staffList);
            //传入参数 selectType、scene、stage、dataKey
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("selectType", 2);
            paramMap.put("scene", 3);
            paramMap.put("stage", mStage);
            paramMap.put("dataKey", keyStr);
            jumpRouter("/h5/enterprise/select-staffs", CORRELATION_USER_CODE, paramMap);
        } else {
            //跳入客户列表
            //参数：pageType、stage、title、maxSelectCount
            HashMap<String, Object> paramMap = new HashMap<>();
            // The client list receives the type set by setStageAndType and the stage's display
            // name as its title.
            paramMap.put("pageType", type);
            paramMap.put("stage", filterInfo.getAssociationStage());
            paramMap.put("title", filterInfo.getAssociationStageName());
            paramMap.put("maxSelectCount ", 0);
            jumpRouter("/client/select", CORRELATION_CLUE_CODE, paramMap);
        }
    }

    private void jumpRouter(String pathUrl, int code, HashMap<String, Object> paramMap) {
        WRouter.getInstance().build(RoutePath.withParam(pathUrl, paramMap))
                .withRequestCode(code).withActivityEventListener(new IActivityEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A result without an Intent is ignored before either branch reads extras.
                if (data == null) {
                    return;
                }
                // The client list returns a serialized list under itemInfoList. The staff page
                // returns JSON under webData, and an empty string there is skipped.
                if (resultCode == Activity.RESULT_OK && requestCode == CORRELATION_CLUE_CODE) {
                    List<ClientListItemInfo> clientListItemInfoList = (List<ClientListItemInfo>) data.getSerializableExtra("itemInfoList");
                    initClientData(clientListItemInfoList);
                } else if (requestCode == CORRELATION_USER_CODE && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                    String itemInfoList = data.getStringExtra("webData");
                    if (!TextUtils.isEmpty(itemInfoList)) {
                        List<FilterStaffsModel> staffsModelList = WJSON.parseObject(itemInfoList, new WTypeReference<List<FilterStaffsModel>>() {
                        });
                        initUseData(staffsModelList);
                    }
                }
            }
        }).navigation();

    }

    /**
     * 初始化客户、线索数据
     *
     * @param itemInfoList
     */
    private void initClientData(List<ClientListItemInfo> itemInfoList) {
        // Clears the shared list first. If the result is null or empty, the method stops there and
        // never calls setViewData, so neither the text view nor the value list is updated.
        modelList.clear();
        String targetApiName = filterInfo.getAssociationApiName();
        if (itemInfoList != null && itemInfoList.size() > 0) {
            for (int i = 0; i < itemInfoList.size(); i++) {
                ClientListItemInfo infoList = itemInfoList.get(i);
                FilterTagModel modelTag = new FilterTagModel();
                modelTag.setId(infoList.getId());
                // The index keeps the item's position in the result, so numbers can be skipped.
                // For items 0, 1 and 2 where item 1 lacks the field, the tags are indexed 0 and 2.
                // The text view assigns its own indexes to its copies.
                modelTag.setIndex(i);
                modelTag.setShowMore(false);
                modelTag.setShowAdd(false);
                modelTag.setChecked(true);
                List<ClientListItemTextInfo> textInfos = infoList.getDataList();
                if (textInfos != null && textInfos.size() > 0) {
                    // 只添加含有关联字段的数据
                    for (ClientListItemTextInfo textInfo : textInfos) {
                        // Only the first data entry whose api name matches the association api
                        // name, ignoring case, names the tag. An item with no match is dropped.
                        if (textInfo.getApiName().equalsIgnoreCase(targetApiName)) {
                            modelTag.setName(textInfo.getValue());
                            modelList.add(modelTag);
                            break;
                        }
                    }
                }
            }
            setViewData(modelList);
        }
    }

    /**
     * 初始化成员数据
     *
     * @param staffsModelList
     */
    private void initUseData(List<FilterStaffsModel> staffsModelList) {
        // A null list is ignored. An empty one clears the value list, so getScreenData then
        // returns null.
        if (staffsModelList == null) {
            return;
        }
        List<FilterTagModel> tag_List = new ArrayList<>();
        List<String> id_list = new ArrayList<>();
        for (int i = 0; i < staffsModelList.size(); i++) {
            FilterStaffsModel bean = staffsModelList.get(i);
            FilterTagModel staff = new FilterTagModel();
            // Keeping the staff model as the target lets jumpPageClick send the same staff back on
            // the next jump.
            staff.setTarget(bean);
            staff.setName(bean.getName());
            staff.setHeadImgUrl(bean.getHeadImage());
            staff.setId(bean.getUserWid());
            staff.setIndex(i);
            staff.setChecked(true);
            staff.setShowMore(false);
            staff.setShowAdd(false);
            id_list.add(bean.getUserWid());
            tag_List.add(staff);
        }
        // The value list is set here directly, because setViewData fills it only in the text view
        // branch.
        screenInfo.setValueList(id_list);
        setViewData(tag_List);
    }


    @Override
    public void onCorrelationIconClickListener(List<String> valueList) {
        // Each toggle in a child view replaces the whole value list with that view's current
        // selection.
        screenInfo.setValueList(valueList);
    }

    @Override
    public void onCorrelationIconJumpPageListener() {
        // Jump requests from both child views go through jumpPageClick, which picks the page by
        // stage.
        jumpPageClick();
    }

    @Override
    public void onCorrelationTextClickListener(List<String> valueList) {
        screenInfo.setValueList(valueList);
    }

    @Override
    public void onCorrelationTextJumpPageListener() {
        jumpPageClick();
    }

    /**
     * 获取筛选数据
     *
     * @return
     */
    @Override
    public ScreenInfo getScreenData() {
        // Returns the shared instance rather than a copy. It returns null when the value list is
        // null or empty, for example after an empty staff result.
        List<String> str_list = screenInfo.getValueList();
        if (str_list != null && str_list.size() > 0) {
            return screenInfo;
        }
        return null;
    }
}
