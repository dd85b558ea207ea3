/*
 * Binds one client row of a RecyclerView list and handles its taps. refreshData fills the text
 * rows, tags, distance, swipe operations, avatar or progress ring, right-side action button and
 * checkbox from one ClientListItemInfo. Selection lives in hash maps owned by the caller and
 * shared by every row. The click handlers change those maps, then push counts and labels into the
 * list and parent view models. Mode, page type, stage, source values, view models and listeners
 * come from setters and are read at bind or tap time, so they are set before refreshData. Child
 * views for text, tags and swipe items are reused by position, and surplus ones are hidden.
 */
package com.wellatra.xcrm.modules.client.contentlist.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.common.util.ViewUtils;
import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.AutoWrapView;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.route.RoutePathKt;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.common.view.charavatarview.CharAvatarView;
import com.wellatra.xcrm.common.view.circularprogressview.CircularProgressView;
import com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout;
import com.wellatra.xcrm.model.ClientListItemInfo;
import com.wellatra.xcrm.model.ClientListItemTextInfo;
import com.wellatra.xcrm.model.ClientListOperationInfo;
import com.wellatra.xcrm.model.ClientListTagInfo;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.contentlist.adapter.ClientListAdapter;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;
import com.wellatra.xcrm.modules.client.contentlist.viewmodel.ClientListViewModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.viewmodel.ClientViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * 客户列表项的 viewhold
 */
public class ClientListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both option sets use default builder settings. imageOptions is used for the avatar image.
     * leftMenuIconImageOptions is used for swipe-menu icons and for rendering rich text in the
     * content rows.
     */
    private final DisplayImageOptions imageOptions;
    private final DisplayImageOptions leftMenuIconImageOptions;
    private final LinearLayout rootLayout;
    private final RelativeLayout opContent;
    private final TextView opTxt;
    private final TextView topRightTxt;
    private final ImageView listMore;
    private final ImageView phoneIcon;
    private final CharAvatarView icon;
    private final CircularProgressView headStatusProgress;
    private final RelativeLayout multipleLayout;
    private final ImageView checkbox;
    private final UISwipeMenuLayout swipeMenuLayout;
    private final LinearLayout swipeContent;
    private final RelativeLayout opLayout;
    private final AutoWrapView tagArea;
    private final LinearLayout textArea;
    private final View sepItem;
    private final LinearLayout locationArea;
    private final TextView distance;
    private final ImageView dot;
    /**
     * Comes from itemView's context and inflates the reusable child rows for text, tags and
     * swipe-menu items.
     */
    private LayoutInflater inflater;
    /**
     * Context passed in by the adapter; it is used only as the statistics context when reporting
     * tap events.
     */
    private Context context;

    /**
     * Appended to routes together with sourceStageKey. It is also the page_type of the call tap
     * when non-empty; otherwise stage is used.
     */
    private String sourceStage;

    /**
     * When empty, no source parameters are added to any route.
     */
    private String sourceStageKey;

    private OnOperateClickListener onOperateClickListener;

    private OnSingleSelectListener onSingleSelectListener;

    /**
     * When set at bind time, the dot is shown and wired to it; when null, the dot is hidden.
     */
    private OnDotClickListener onDotClickListener;

    // 是否选中
    private boolean isChecked = false;
    // 是否多选
    private boolean isMutil = false;
    // 是否单选
    private boolean isSingle = false;
    // 页面类型
    private int pageType;
    /**
     * A value of 2 hides both opTxt and listMore, whatever the item allows.
     */
    private int realType;

    /**
     * Receives the multi-select confirm text and the SMS recipient tips.
     */
    private ClientListViewModel viewModel;

    /**
     * Receives the all-select label, the selection tip and the SMS filter flag.
     */
    private ClientViewModel parentViewModel;

    /**
     * Used only to redraw every row after a single selection clears the others.
     */
    private ClientListAdapter clientListAdapter;

    /**
     * Compared case-insensitively with o_order to drop the avatar. It is also the key into the
     * per-stage SMS recipient map and the page_type of swipe-menu taps.
     */
    private String stage;


    /**
     * Looks up every child view once per holder, so each bind only updates views that already
     * exist.
     */
    public ClientListItemViewHolder(View itemView, Context context,
                                    ClientListAdapter clientListAdapter) {
        super(itemView);
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.context = context;
        rootLayout = itemView.findViewById(R.id.rootLayout);
        opContent = itemView.findViewById(R.id.opContent);
        opTxt = itemView.findViewById(R.id.opTxt);
        topRightTxt = itemView.findViewById(R.id.topRightTxt);
        listMore = itemView.findViewById(R.id.listMore);
        phoneIcon = itemView.findViewById(R.id.phoneIcon);
        icon = itemView.findViewById(R.id.icon);
        headStatusProgress = itemView.findViewById(R.id.headStatusProgress);
        multipleLayout = itemView.findViewById(R.id.multipleLayout);
        checkbox = itemView.findViewById(R.id.checkbox);
        swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
        swipeContent = itemView.findViewById(R.id.swipeContent);
        opLayout = itemView.findViewById(R.id.opLayout);
        tagArea = itemView.findViewById(R.id.tagArea);
        textArea = itemView.findViewById(R.id.textArea);
        sepItem = itemView.findViewById(R.id.sepItem);
        locationArea = itemView.findViewById(R.id.locationArea);
        distance = itemView.findViewById(R.id.distance);
        dot = itemView.findViewById(R.id.dot);
        this.clientListAdapter = clientListAdapter;
        imageOptions = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication()).build();
        leftMenuIconImageOptions = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication()).build();
    }

    //更新数据
    public void refreshData(final ClientListItemInfo info, final HashMap<String, String> cacheSelectMap,
                            final HashMap<String, Boolean> cacheSelectStateMap, HashMap<String, HashMap<String, String>> cacheSmsSelectStateMap,
                            HashMap<String, ClientListItemInfo> cacheSelectInfoMap, final int index, int totalSize, int totalCount
    ) {

        // Entry point for each bind. A null item or null text list returns at once and leaves the
        // row showing whatever it was last bound to.
        if (info == null || info.getDataList() == null) return;


        // Only the last row hides its separator; with totalSize 10 that is index 9.
        if (index == (totalSize - 1)) {//最后一条
            sepItem.setVisibility(View.GONE);
        } else {
            sepItem.setVisibility(View.VISIBLE);
        }

        // 当前是否被勾选
        isChecked = cacheSelectStateMap.get(info.getId()) == null ? false
                : cacheSelectStateMap.get(info.getId());

        // isChecked was just loaded from the state map by item id, with a missing entry counting
        // as unchecked. The dot listener is cleared when none is set, so a recycled row does not
        // keep an earlier handler.
        if (onDotClickListener != null) {
            dot.setVisibility(View.VISIBLE);
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDotClickListener.onClick(view, info);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            dot.setVisibility(View.GONE);
            dot.setOnClickListener(null);
        }

        // Text rows are filled first because the first row's plain text is returned here. It
        // becomes the avatar letters when there is no icon URL.
        String stageShortName = addContent(info.getDataList());

        // Tag spacing is reapplied on every bind. Without tags the area is hidden, but its
        // children stay for reuse.
        if (info.getTagList() != null && info.getTagList().size() > 0) {
            tagArea.setHorizontalSpaceMargin(DensityUtil.dp2px(5));
            tagArea.setChildPadding(DensityUtil.dp2px(6), DensityUtil.dp2px(2));
            tagArea.setVisibility(View.VISIBLE);
            addTag(info.getTagList());
        } else {
            tagArea.setVisibility(View.GONE);
        }

        if (info.getDistanceVo() != null) {
            locationArea.setVisibility(View.VISIBLE);
            distance.setText(info.getDistanceVo().getContent());
        } else {
            locationArea.setVisibility(View.GONE);
        }

        // Swiping is enabled only when there are operations and the list is not in multi-select
        // mode. In multi-select mode it is turned off even when operations exist.
        if (info.getOperationList() != null && info.getOperationList().size() > 0) {
            if (isMutil) {
                swipeMenuLayout.setLeftSwipe(false);
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setLeftSwipe(true);
                swipeMenuLayout.setSwipeEnable(true);
            }
            swipeContent.setVisibility(View.VISIBLE);
            addOperationMenu(info.getOperationList());
        } else {
            swipeContent.setVisibility(View.GONE);
            swipeMenuLayout.setLeftSwipe(false);
            swipeMenuLayout.setSwipeEnable(false);
        }
        // The avatar area has three cases. An o_order stage hides both avatar and progress ring
        // and zeroes only textArea's left padding. A stage status of 1 shows a ring with the stage
        // percent, where null counts as 0. Otherwise the avatar shows the icon image or the first
        // row's text.
        if (stage != null && stage.equalsIgnoreCase("o_order")) {
            icon.setVisibility(View.GONE);
            headStatusProgress.setVisibility(View.GONE);

            int paddingTop = textArea.getPaddingTop();
            int paddingBottom = textArea.getPaddingBottom();
            int paddingRight = textArea.getPaddingRight();
            textArea.setPadding(0, paddingTop, paddingRight, paddingBottom);
        } else if (info.getStageStatus() != null && info.getStageStatus() == 1) {
            icon.setVisibility(View.GONE);
            headStatusProgress.setVisibility(View.VISIBLE);
            headStatusProgress.setProgress(info.getStagePercent() == null ? 0 : info.getStagePercent());
            headStatusProgress.setProgColor(com.wellatra.xcrm.common.R.color.color_4F7AFD);
            headStatusProgress.setTextColor(com.wellatra.xcrm.common.R.color.grey3);
            headStatusProgress.setTextSize(DensityUtil.dp2px(10));
        } else {
            icon.setVisibility(View.VISIBLE);
            headStatusProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getIconUrl())) {
                icon.reset();
                ImageLoader.getInstance().displayImage(info.getIconUrl(), icon, imageOptions);
            } else {
                // The drawable is cleared so a recycled avatar does not keep an earlier image
                // behind the letters.
                icon.setImageDrawable(null);
                icon.setText(stageShortName);

            }

        }

        // The right-top value is HTML rendered into the label, and the label is hidden when the
        // value is empty.
        if (!TextUtils.isEmpty(info.getRightTop())) {
            topRightTxt.setVisibility(View.VISIBLE);
            String content = info.getRightTop();
            Spanned richText = Html.fromHtml(content, false);
            topRightTxt.setText(richText);
        } else {
            topRightTxt.setVisibility(View.GONE);
        }


        // 右边空白操作区域
        if (pageType != 9002  // 单选客户
                && pageType != 9003 // 多选客户
                && (!TextUtils.isEmpty(info.getPhoneIcon()))) {
            // The phone button appears only outside the two selection page types and only when the
            // item has a phone icon URL. The permission branch below can later hide opContent or
            // replace this click handler.
            opContent.setVisibility(View.VISIBLE);
            phoneIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(info.getPhoneIcon(), phoneIcon, null);

            opContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty phone route, a tap is only tracked.
                    if (!TextUtils.isEmpty(info.getPhoneRoute())) {

                        //埋点，sourceStage 为空时用 stage 作为 page_type
                        String statisPage = TextUtils.isEmpty(sourceStage) ? stage : sourceStage;
                        //点击拨打电话
                        StatisticsUtil.tap(context, null,
                                "call", new Pair<>("page_type", statisPage));

                        // Source parameters are appended only when a source key is set. A route
                        // that already contains sourceId is left unchanged.
                        String dUrl = info.getPhoneRoute();
                        if (!TextUtils.isEmpty(sourceStageKey)) {
                            if (!dUrl.contains("sourceId")) {
                                //没添加过sourceId,则添加
                                dUrl = RoutePathKt.addRouteParam(dUrl, "sourceId", sourceStageKey);
                                dUrl = RoutePathKt.addRouteParam(dUrl, "sourceStage", sourceStage);
                            }
                        }

                        WRouter.getInstance().build(dUrl).navigation();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            opContent.setVisibility(View.GONE);
            phoneIcon.setVisibility(View.GONE);
        }


        // Unless realType is 2, the item's two permission flags choose one of four layouts. Each
        // branch that shows a control installs its own opContent handler, replacing the phone
        // handler set above. For example, allowApply true with allowAssign false shows 领取 and
        // calls apply(id).
        if (realType == 2) {
            opTxt.setVisibility(View.GONE);
            listMore.setVisibility(View.GONE);
        } else {
            // With both flags set, the more icon is shown instead of text, and a tap calls
            // dupliseApsin with the item id.
            if (info.getAllowApply() && info.getAllowAssign()) {
                opTxt.setVisibility(View.GONE);
                listMore.setVisibility(View.VISIBLE);
                opContent.setVisibility(View.VISIBLE);
                opContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.dupliseApsin(info.getId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (info.getAllowApply()) {// 领取
                opTxt.setVisibility(View.VISIBLE);
                opContent.setVisibility(View.VISIBLE);
                listMore.setVisibility(View.GONE);
                opTxt.setText("领取");
                opContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.apply(info.getId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (info.getAllowAssign()) {// 分配
                opContent.setVisibility(View.VISIBLE);
                opTxt.setVisibility(View.VISIBLE);
                listMore.setVisibility(View.GONE);
                opTxt.setText("分配");
                opContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.assign(info.getId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {// 不显示按钮
                // With neither flag, opContent is hidden here even if the phone icon made it
                // visible. The visibility rule after the height step shows it again in that case,
                // and the phone handler is still attached.
                opTxt.setVisibility(View.GONE);
                listMore.setVisibility(View.GONE);
                opContent.setVisibility(View.GONE);
            }
        }

        //高度适配处理
        if (tagArea.getVisibility() == View.VISIBLE &&
                tagArea.getChildCount() > 0) {
            // The first tag child is measured before the text area and avatar, whose measured
            // heights are compared next.
            ViewUtils.measureView(tagArea.getChildAt(0));
        }

        // opLayout takes the larger of textArea's and the avatar's measured heights. For example,
        // text at 150 px and an avatar at 120 px give 150, and equal heights give that same value.
        ViewUtils.measureView(textArea);
        ViewUtils.measureView(icon);
        int height = 0;

        height = height + textArea.getMeasuredHeight();
        if (height > icon.getMeasuredHeight()) {
            height = textArea.getMeasuredHeight();
        } else {
            height = icon.getMeasuredHeight();
        }

        opLayout.getLayoutParams().height = height;

        // 多选情况隐藏操作按钮区域，展示多选框，否则反过来
        if (isMutil) {//多选
            // Multi mode shows the checkbox and always hides opContent. Otherwise opContent is
            // visible only when at least one of phoneIcon, opTxt or listMore is visible.
            multipleLayout.setVisibility(View.VISIBLE);
            opContent.setVisibility(View.GONE);
        } else {
            multipleLayout.setVisibility(View.GONE);
            opContent.setVisibility(phoneIcon.getVisibility() == View.VISIBLE
                    || opTxt.getVisibility() == View.VISIBLE
                    || listMore.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        // The same checkbox view is drawn as a radio button in single mode and as a square box
        // otherwise, with the image picked from isChecked. The tap handler installed matches the
        // drawing.
        if (isSingle) {
            // 单选状态
            checkbox.setImageResource(isChecked ? R.drawable.btn_radio_check_selected : R.drawable.btn_radio_check_normal);

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateSingleSelectState(info, cacheSelectMap, cacheSelectStateMap, cacheSmsSelectStateMap,
                            cacheSelectInfoMap, index, totalSize, totalCount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // 多选状态
            checkbox.setImageResource(isChecked ? R.drawable.btn_checkbox_selected : R.drawable.btn_checkbox_normal);

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateSelectState(info, cacheSelectMap, cacheSelectStateMap, cacheSmsSelectStateMap,
                            cacheSelectInfoMap, index, totalSize, totalCount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // Row taps depend on pageType. Types 1 to 3 toggle selection in multi mode or else open
        // the item route. 9002 hands the item to the single-select listener, and 9003 toggles
        // selection. 9004 opens the item route directly, and any other value only tracks the tap.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //客户列表内容点击区域
                switch (pageType) {
                    case 1:
                    case 2:
                    case 3:
                        if (isMutil) { // 多选
                            updateSelectState(info, cacheSelectMap, cacheSelectStateMap, cacheSmsSelectStateMap,
                                    cacheSelectInfoMap, index, totalSize, totalCount);

                        } else { // 单选
                            // Without a route, the user sees a no-permission toast instead of
                            // navigating.
                            if (!TextUtils.isEmpty(info.getRoute())) {
                                String route = info.getRoute();

                                // Unlike the phone route, here the source parameters are appended
                                // whenever a source key is set, with no check for an existing
                                // sourceId.
                                if (!TextUtils.isEmpty(sourceStageKey)) {
                                    route = RoutePathKt.addRouteParam(route, "sourceId", sourceStageKey);
                                    route = RoutePathKt.addRouteParam(route, "sourceStage", sourceStage);
                                }

                                WRouter.getInstance().build(route).navigation();

                            } else {
                                ToastUtil.showCenter("暂无查看详情权限");
                            }
                        }
                        break;
                    case 9002:
                        //单选客户
                        if (onSingleSelectListener != null) {
                            onSingleSelectListener.onSelect(info);
                        }
                        break;
                    case 9003://多选客户
                        updateSelectState(info, cacheSelectMap, cacheSelectStateMap, cacheSmsSelectStateMap,
                                cacheSelectInfoMap, index, totalSize, totalCount);
                        break;
                    case 9004:
                        WRouter.getInstance().build(info.getRoute()).navigation();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 设置单选
     *
     * @param info
     */
    private void updateSingleSelectState(ClientListItemInfo info, HashMap<String, String> cacheSelectMap,
                                         HashMap<String, Boolean> cacheSelectStateMap, HashMap<String, HashMap<String, String>> cacheSmsSelectStateMap,
                                         HashMap<String, ClientListItemInfo> cacheSelectInfoMap, int index, int totalSize, int totalCount) {
        // stage 已进行非空判断
        HashMap<String, String> selectSmsMap = cacheSmsSelectStateMap.get(stage);
        // The current stage's recipient map is fetched or created here. It is stored back only in
        // the branch that changes the selection.
        if (selectSmsMap == null) {//为空初始化
            selectSmsMap = new HashMap<>();
        }

        // Tapping the row that is already chosen keeps it chosen: its state and info are put again
        // and nothing is cleared. A single selection can therefore move to another row, but it
        // cannot be removed here.
        if (isChecked) {
            cacheSelectStateMap.put(info.getId(), isChecked);
            cacheSelectInfoMap.put(info.getId(), info);
        } else {
            //单选,取消其他数据的选中状态
            isChecked = true;
            checkbox.setImageResource(R.drawable.btn_radio_check_selected);
            // Choosing a new row empties the shared id, info and state maps and leaves only this
            // id. For example, with A and B selected, choosing C leaves only C.
            cacheSelectMap.clear();
            cacheSelectMap.put(info.getId(), info.getId());

            cacheSelectInfoMap.clear();
            cacheSelectInfoMap.put(info.getId(), info);

            //清空其他选中状态
            cacheSelectStateMap.clear();
            cacheSelectStateMap.put(info.getId(), isChecked);

            // Only this stage's recipient map is emptied and stored under the stage key; other
            // stages keep their entries.
            selectSmsMap.clear();
            cacheSmsSelectStateMap.put(stage, selectSmsMap);

            // Other rows keep drawing their old checked state until rebound, so the whole adapter
            // is refreshed to redraw them from the cleared state map.
            if (clientListAdapter != null) {
                clientListAdapter.notifyDataSetChanged();
            }

        }

        // The parent UI model is told to redraw in both branches, although none of its fields are
        // changed here.
        if (this.parentViewModel != null) {
            this.parentViewModel.getUIModel().notifyChange();
        }
    }

    /**
     * 设置多选
     *
     * @param info
     */
    private void updateSelectState(ClientListItemInfo info, HashMap<String, String> cacheSelectMap,
                                   HashMap<String, Boolean> cacheSelectStateMap, HashMap<String, HashMap<String, String>> cacheSmsSelectStateMap,
                                   HashMap<String, ClientListItemInfo> cacheSelectInfoMap, int index, int totalSize, int totalCount) {
        // Toggles this row. The id is removed from or added to the id map, the info map and this
        // stage's recipient map, and the new state is then stored under the id.
        HashMap<String, String> selectSmsMap = cacheSmsSelectStateMap.get(stage);
        if (selectSmsMap == null) {
            selectSmsMap = new HashMap<>();
        }
        if (isChecked) {
            isChecked = false;
            checkbox.setImageResource(R.drawable.btn_checkbox_normal);
            cacheSelectMap.remove(info.getId());
            cacheSelectInfoMap.remove(info.getId());
            //去掉已选的短信营销收信人统计
            selectSmsMap.remove(info.getId());
        } else {
            isChecked = true;
            checkbox.setImageResource(R.drawable.btn_checkbox_selected);
            cacheSelectMap.put(info.getId(), info.getId());
            cacheSelectInfoMap.put(info.getId(), info);
            //加入到已选短信营销收信人map
            selectSmsMap.put(info.getId(), info.getId());
        }

        // Both maps are written back after either branch, so a stage seen for the first time gets
        // its recipient entry here.
        cacheSelectStateMap.put(info.getId(), isChecked);
        cacheSmsSelectStateMap.put(stage, selectSmsMap);
        //多选，刷新底部提交按钮
        if (this.viewModel != null) {
            // The confirm text is rewritten only when its current text contains an opening
            // parenthesis. For example, three selected ids give 确定(3); text without a parenthesis
            // is left as it is.
            ClientListUIModel uiModel = this.viewModel.getUIModel();
            // xx(0) ，0 表示要更改的数据
            if (uiModel.getMultipeOpConfirmTxt() != null &&
                    uiModel.getMultipeOpConfirmTxt().contains("(")) {
                uiModel.setMultipeOpConfirmTxt("确定(" + cacheSelectMap.size() + ")");
                uiModel.notifyChange();
            }
        }

        //外部也需要更新，客户列表页刷新全 选
        if (this.parentViewModel != null) {
            ClientUIModel uiModel = this.parentViewModel.getUIModel();
            // Everything counts as selected when the id map size equals totalSize, the size passed
            // in at bind. For example, 20 of 20 sets 全不选 and hides the SMS filter, while 19 of 20
            // sets 全选 and shows it.
            if (cacheSelectMap.size() == totalSize) {
                uiModel.setAllInTxt("全不选");

                updateSelectSMSFilterStatus(false);
            } else {
                uiModel.setAllInTxt("全选");
                updateSelectSMSFilterStatus(true);
            }
            // The tip is HTML with counts in the accent color. totalCount is always shown, and the
            // selected count is added only when at least one id is selected, e.g. 共50条已选择3条.
            String tips = "";
            int selectSMSCount = 0;
            if (cacheSelectMap.size() > 0) {
                tips = "共<font color='#4F7AFD'>" + totalCount + "</font>条已选择<font color='#4F7AFD'>" + cacheSelectMap.size() + "</font>条";
            } else {
                tips = "共<font color='#4F7AFD'>" + totalCount + "</font>条";
            }
            //各阶段已选收信人总数，相同信息在不同阶段勾选则重复计数
            for (String stage : cacheSmsSelectStateMap.keySet()) {
                // The loop variable shadows the stage field, so here it is each key of the
                // per-stage map. Sizes from all stages are summed; for example, 3 in one stage and
                // 2 in another give 5 recipients.
                if (cacheSmsSelectStateMap.get(stage) != null) {
                    selectSMSCount = selectSMSCount + cacheSmsSelectStateMap.get(stage).size();
                }
            }

            uiModel.setSelectTips(Html.fromHtml(tips, false));
            uiModel.notifyChange();
            //刷新短信营销的收信人
            updateSMSSelectTips(selectSMSCount);
        }

    }


    /**
     * The tips go to the list view model, so nothing happens when it or its UI model is absent.
     * The method is reached only from the multi-select path when a parent view model is set.
     */
    private void updateSMSSelectTips(int selectCount) {


        if (this.viewModel == null ||
                this.viewModel.getUIModel() == null) return;


        // The half-strength background marks an empty selection, and the full one any count above
        // zero. With 0 recipients the text still reads 0个收信人.
        int shapeBg = R.drawable.bg_blue_half_big_round;

        if (selectCount > 0) {
            shapeBg = R.drawable.bg_blue_big_round;
        }

        ClientListUIModel uiModel = this.viewModel.getUIModel();
        String selectedLabel = "已选择：";
        // The label and the count are separate font runs, so only the count is drawn in the accent
        // color.
        String recipientCountHtml = "<font color='#4F7AFD' size=15 face='PingFangSC-Medium'>" + selectCount + "个收信人</font>";


        String text = "<font color='#333333' size=15 face='PingFangSC-Medium'>" + selectedLabel + "</font>"
                + recipientCountHtml;

        uiModel.setSelectSMSTips(Html.fromHtml(text, false));
        uiModel.setSelectSMSConfirmBtnResId(shapeBg);
        uiModel.notifyChange();
    }


    /**
     * The filter flag lives in the parent UI model. The multi-select path passes false when every
     * row is selected and true otherwise.
     */
    private void updateSelectSMSFilterStatus(boolean isEnable) {

        if (this.parentViewModel == null ||
                this.parentViewModel.getUIModel() == null) return;


        ClientUIModel uiModel = this.parentViewModel.getUIModel();
        uiModel.setSelectSMSFilterShow(isEnable);
        uiModel.notifyChange();

    }


    /**
     * Text rows are reused by position: child i of textArea shows item i and is inflated only when
     * missing. Surplus children are hidden rather than removed, so the child count only grows
     * across binds. The first item's plain text is returned for the avatar.
     */
    private String addContent(List<ClientListItemTextInfo> dataList) {

        String stageShortName = "";
        for (int i = 0; i < dataList.size(); i++) {
            ClientListItemTextInfo tInfo = dataList.get(i);

            View contentView = textArea.getChildAt(i);
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.adapter_client_content_item, textArea, false);
                textArea.addView(contentView);
            }

            contentView.setVisibility(View.VISIBLE);
            TextView sv = (TextView) contentView;
            LinearLayout.LayoutParams svParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();


            // Null content is shown as blank text instead of being passed to the HTML parser.
            String text = tInfo.getContent() == null ? "" : tInfo.getContent();

            // 第一条数据加粗，其文本用作头像文字
            if (i == 0) {

                // Only the first item's HTML is turned into plain text for the avatar. Every item,
                // including the first, is then rendered through the image loader's rich-text call.
                Spanned resultText = Html.fromHtml(text, true);

                if (resultText != null) {
                    stageShortName = resultText.toString();
                }
                sv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                svParams.topMargin = 0;

            } else {
                // The first row sits flush at the top and later rows get a 6 dp gap. The margins
                // are written into the view's existing layout params object.
                svParams.topMargin = DensityUtil.dp2px(6F);
            }
            //使用ImageLoader显示富文本
            ImageLoader.getInstance().displayRichText(text, sv, leftMenuIconImageOptions);

        }
        //隐藏多余的子View
        for (int i = dataList.size(); i < textArea.getChildCount(); i++) {
            final View view = textArea.getChildAt(i);
            if (view != null)
                view.setVisibility(View.GONE);
        }
        return stageShortName;
    }


    // 添加标签
    private void addTag(List<ClientListTagInfo> tagList) {
        // Tags reuse tagArea's children by index, inflating only missing ones and hiding surplus
        // ones after the loop.
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            ClientListTagInfo tagInfo = tagList.get(i);
            View tagView = tagArea.getChildAt(i);

            if (tagView == null) {
                tagView = inflater.inflate(R.layout.adapter_client_tag_item, tagArea, false);
                tagArea.addView(tagView);
            }

            tagView.setVisibility(View.VISIBLE);

            TextView tagTxt = (TextView) tagView;
            try {
                // The background is mutated before coloring, so the new color stays on this view
                // rather than on drawable state shared with others. A background that is not a
                // GradientDrawable, or a color string that parseColor rejects, is caught and
                // logged, and the earlier background remains.
                GradientDrawable myGrad = (GradientDrawable) tagTxt.getBackground().mutate();
                myGrad.setColor(Color.parseColor(tagInfo.getBackgroundColor()));
                tagTxt.setBackground(myGrad);
            } catch (Exception e) {

                e.printStackTrace();
            }

            Spanned tagContent = Html.fromHtml(tagInfo.getContent(), false);
            tagTxt.setText(tagContent);
        }


        for (int i = size; i < tagArea.getChildCount(); i++) {
            final View view = tagArea.getChildAt(i);
            if (view != null)
                view.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the icon and name views of one swipe-menu item, so they are looked up once per view.
     */
    class LeftMenuViewHolder {
        public ImageView iconImgView;
        public TextView nameTxtView;
    }

    // 右滑添加操作栏
    private void addOperationMenu(List<ClientListOperationInfo> operationList) {
        // Swipe-menu items reuse swipeContent's children by index, the same way the text and tag
        // rows do.
        int size = operationList.size();
        for (int i = 0; i < size; i++) {
            ClientListOperationInfo operationInfo = operationList.get(i);
            View opItemV = swipeContent.getChildAt(i);
            if (opItemV == null) {
                opItemV = inflater.inflate(R.layout.adapter_client_left_menu_item, swipeContent, false);
                swipeContent.addView(opItemV);
            }

            opItemV.setVisibility(View.VISIBLE);

            // The row's child views are cached under a keyed tag, because the plain tag
            // (setTag(operationInfo) below) holds the bound operation and would overwrite a plain-tag
            // cache.
            LeftMenuViewHolder opHolder = (LeftMenuViewHolder) opItemV.getTag(R.id.tag_client_top_op_grid_viewhold);
            if (opHolder == null) {
                opHolder = new LeftMenuViewHolder();
                opHolder.iconImgView = opItemV.findViewById(R.id.iconImgView);
                opHolder.nameTxtView = opItemV.findViewById(R.id.nameTxtView);
                opItemV.setTag(R.id.tag_client_top_op_grid_viewhold, opHolder);
            }

            opHolder.nameTxtView.setText(operationInfo.getName());
            ImageLoader.getInstance().displayImage(operationInfo.getIconUrl(), opHolder.iconImgView,
                    leftMenuIconImageOptions);
            try {
                // A color string that cannot be parsed is caught and logged, and the item keeps
                // its previous background color.
                opItemV.setBackgroundColor(Color.parseColor(operationInfo.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click handler reads the operation from the view's tag, not from operationInfo, so a
            // reused row always acts on its latest binding.
            opItemV.setTag(operationInfo);
            // A tap with a route reports the tap statistic, navigates, then smoothly closes the
            // swipe menu. A tap without a route is only tracked.
            opItemV.setOnClickListener(view -> {
                ClientListOperationInfo tag = (ClientListOperationInfo) view.getTag();
                if (tag != null && tag.getRoute() != null) {
                    slideTapStatic(tag.getRoute());
                    WRouter.getInstance().build(tag.getRoute()).navigation();
                    swipeMenuLayout.smoothClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });


        }


        // Menu items beyond this item's operation count stay attached but hidden.
        for (int i = size; i < swipeContent.getChildCount(); i++) {
            final View view = swipeContent.getChildAt(i);
            if (view != null)
                view.setVisibility(View.GONE);
        }

    }

    /**
     * isMutil is read on the next refreshData and inside the tap handlers.
     */
    public void setMutil(boolean multil) {
        isMutil = multil;
    }

    /**
     * isSingle chooses the radio or box drawing and the checkbox tap handler at the next bind.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Chooses the row-tap behavior and keeps the phone button hidden for 9002 and 9003.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public void setViewModel(ClientListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setParentViewModel(ClientViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }


    /**
     * Null is stored as an empty string, so the stage checks and the recipient map key never
     * receive null from this setter.
     */
    public void setStage(String stage) {
        this.stage = stage == null ? "" : stage;
    }

    public void setSourceStage(String sourceStage) {
        this.sourceStage = sourceStage;
    }

    public void setSourceStageKey(String sourceStageKey) {
        this.sourceStageKey = sourceStageKey;
    }

    /**
     * Called with the item id from the right-side button's tap handler; only the flag branch that
     * installed the handler decides which method is called.
     */
    public interface OnOperateClickListener {
        // 分配
        void assign(String id);

        // 领取
        void apply(String id);

        // 查重并领取
        void dupliseApsin(String id);
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    /**
     * Used only when pageType is 9002, and read at tap time rather than at bind.
     */
    public interface OnSingleSelectListener {
        // 单选
        void onSelect(ClientListItemInfo info);
    }

    public void setOnSingleSelectListener(OnSingleSelectListener onSingleSelectListener) {
        this.onSingleSelectListener = onSingleSelectListener;
    }

    /**
     * 左侧红点点击事件
     */
    public interface OnDotClickListener {
        /**
         * Receives the tapped dot view and the item bound when the row was last refreshed.
         */
        void onClick(View view, ClientListItemInfo itemInfo);
    }

    public void setOnDotClickListener(OnDotClickListener onDotClickListener) {
        this.onDotClickListener = onDotClickListener;
    }

    /**
     * Swipe-menu taps are reported with an element id derived from the route and with stage as
     * page_type. Empty routes are not reported.
     */
    private void slideTapStatic(String url) {
        if (!TextUtils.isEmpty(url)) {
            StatisticsUtil.tap(context, null,
                    getTabElementId(url), new Pair<>("page_type", stage));
        }
    }

    /**
     * 根据路由获取埋点元素id
     *
     * @param route
     * @return
     */
    private String getTabElementId(String route) {
        // Routes are matched by prefix in a fixed order. createfollow is tested first because it
        // also starts with /client/private/create. Create and transform routes are URL-decoded and
        // searched for a quoted stage field; for example, a decoded create route containing
        // "stage":"o_niche" gives new_sj. Routes that match nothing fall through to the final
        // return.
        if (!TextUtils.isEmpty(route)) {
            //新建跟进
            if (route.startsWith("/client/private/createfollow")) {
                return "new_gj";
            } else {
                try {
                    //新建商机
                    if (route.startsWith("/client/private/create")) {
                        // UTF-8 is a charset every Java platform must support, so the caught
                        // exception is not raised for this name.
                        String routeEncode = URLDecoder.decode(route, "UTF-8");
                        if (routeEncode != null && routeEncode.contains("\"stage\":\"o_niche\"")) {
                            return "new_sj";
                        }
                    }
                    //转为客户
                    if (route.startsWith("/client/privateseatransform")) {
                        String routeEncode = URLDecoder.decode(route, "UTF-8");
                        if (routeEncode != null && routeEncode.contains("\"stage\":\"o_clue\"")) {
                            return "to_kh";
                        }
                    }
                    //更改销售路径
                    if (route.startsWith("/action/client/salephase")) {
                        return "change_sale_road";
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


}
