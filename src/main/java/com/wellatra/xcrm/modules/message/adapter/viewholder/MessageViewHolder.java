/*
 * Binds one message to a list row. The row shows a title and date, a stack of HTML content lines,
 * and a bottom strip of link buttons. Each button opens a route through WRouter and logs a tap for
 * some message types. setData drives the work: it fills the content lines through iniContentView
 * and the buttons through addBottomBtns. Both reuse the child views already in their container by
 * index, inflate only what is missing, keep a small holder in each child's tag, and hide surplus
 * children instead of removing them. The row's own click target is set or cleared on every call.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.model.Message;
import com.wellatra.xcrm.model.MessageBtnInfo;
import com.wellatra.xcrm.model.MsgSecondLevelInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.message.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class MessageViewHolder extends BaseMessageViewHolder {

    /**
     * Pixel value returned by DensityUtil.dp2px for 16.0, computed once per holder and applied as
     * the row's left and right margin on each bind.
     */
    private final int MARGIN = DensityUtil.dp2px(16.0F);
    private LayoutInflater inflater;
    private TextView titleTxtView;
    private TextView timeTxtView;
    private View bottomLinLay;
    private View viewSep;
    private View clickRelay;
    private LinearLayout contentLinLay;
    private LinearLayout btnLinLay;
    private FrameLayout rightFrameLay;
    private ImageView rightImgView;
    private ImageView iconArrowImgView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        // Inflater from the row's context, used later to add content rows and buttons when a
        // container holds too few children.
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.titleTxtView = itemView.findViewById(R.id.titleTxtView);
        this.timeTxtView = itemView.findViewById(R.id.timeTxtView);
        this.bottomLinLay = itemView.findViewById(R.id.bottomLinLay);
        this.viewSep = itemView.findViewById(R.id.viewSep);
        this.clickRelay = itemView.findViewById(R.id.clickRelay);
        this.contentLinLay = itemView.findViewById(R.id.contentLinLay);
        this.btnLinLay = itemView.findViewById(R.id.btnLinLay);
        this.rightFrameLay = itemView.findViewById(R.id.rightFrameLay);
        this.rightImgView = itemView.findViewById(R.id.rightImgView);
        this.iconArrowImgView = itemView.findViewById(R.id.iconArrowImgView);

        // If the button container already holds a first child from its layout, that child's left
        // margin is zeroed so the first button has no left offset; an empty container is left
        // alone.
        View btnItemView = btnLinLay.getChildAt(0);
        if (btnItemView != null){
            LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) btnItemView.getLayoutParams();
            if (btnLp.leftMargin != 0){
                btnLp.leftMargin = 0;
            }
        }
    }

    /**
     * Fills the row from message. baseViewModel must not be null, because navigation reads its UI
     * event live data on every click. Exactly one entry in getMessageSecondUrlList makes the whole
     * row and its single button open the same URL. Two or more entries show all the buttons but
     * leave the row itself unclickable. No entries make the row open message.getAppUrl, and add
     * one button built from the message when getParamUrlMessage has text.
     */
    public void setData(Message message, BaseViewModel baseViewModel) {
        this.titleTxtView.setText(message.getTagTypeName());
        this.timeTxtView.setText(message.getMessageDate());
        iniContentView(message);
        // The row's margins and the right frame's visibility are set unconditionally on every
        // bind, whatever the message holds.
        LinearLayout.LayoutParams relayLp = (LinearLayout.LayoutParams) clickRelay.getLayoutParams();
        relayLp.leftMargin = MARGIN;
        relayLp.rightMargin = MARGIN;
        rightFrameLay.setVisibility(View.GONE);

        List<MessageBtnInfo> messageSecondLevelList = message.getMessageSecondUrlList();
        if (messageSecondLevelList != null && messageSecondLevelList.size() > 0){
            viewSep.setVisibility(View.VISIBLE);
            bottomLinLay.setVisibility(View.VISIBLE);
            addBottomBtns(messageSecondLevelList, message, baseViewModel);
            // Example: one entry with appUrl U makes the arrow visible, and a tap anywhere on the
            // row opens U, the same as tapping its button.
            if (messageSecondLevelList.size() == 1){
                MessageBtnInfo btnInfo = messageSecondLevelList.get(0);
                iconArrowImgView.setVisibility(View.VISIBLE);
                clickRelay.setOnClickListener(v -> {
                    navigation(message, btnInfo.getAppUrl(), baseViewModel);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                //超过一个，就不可点了
                iconArrowImgView.setVisibility(View.GONE);
                // Passing null also drops any listener that an earlier bind attached to this row.
                clickRelay.setOnClickListener(null);
            }

        } else {
            //没有底层按钮
            iconArrowImgView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(message.getParamUrlMessage())){
                //如果跳转按钮提示语为空，那么，不显示了
                viewSep.setVisibility(View.GONE);
                bottomLinLay.setVisibility(View.GONE);
            } else{
                // The message's own app URL and prompt text are wrapped into a one-element button
                // list so addBottomBtns draws them like any other button; the third constructor
                // argument is an empty string.
                addBottomBtns(Arrays.asList(new MessageBtnInfo(message.getAppUrl(), message.getParamUrlMessage(), "")),
                        message, baseViewModel);
                viewSep.setVisibility(View.VISIBLE);
                bottomLinLay.setVisibility(View.VISIBLE);
            }
            // Without bottom entries the row stays clickable even when no button is shown, and
            // opens message.getAppUrl.
            clickRelay.setOnClickListener(v -> {
                navigation(message, message.getAppUrl(), baseViewModel);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

    }

    /**
     * Opens appUrl through WRouter, passing the view model's UI event live data under the key
     * uiEventLiveData, then records a tap event chosen by message type.
     */
    private void navigation(Message message, String appUrl, BaseViewModel baseViewModel){
        WRouter.getInstance()
                .build(appUrl)
                .withAddExtData("uiEventLiveData", baseViewModel.getUiEventLiveData())
                .navigation();
        // Types "4" and "1" log the same event with attribute xs_name, and type "9" logs
        // send_message. Any other type, including null, records nothing.
        if ("4".equals(message.getMessageType())){
            StatisticsUtil.tap(null,"_message_secondlist","xs_name",
                    new Pair("pageType", message.getMessageType()));
        }else if ("1".equals(message.getMessageType())){
            StatisticsUtil.tap(null,"_message_secondlist","xs_name",
                    new Pair("pageType", message.getMessageType()));
        }else if ("9".equals(message.getMessageType())){
            StatisticsUtil.tap(null,"_message_secondlist","send_message",
                    new Pair("pageType", message.getMessageType()));
        }
    }

    /**
     * Makes exactly as many content rows visible as getMessageSecondLevelList has entries. Each
     * row shows its msgInfo parsed as HTML on the left and an empty right text. Example: after a
     * bind with four entries, a bind with two refreshes children 0 and 1 and hides 2 and 3.
     * Children are never removed, so the container only grows.
     */
    private void iniContentView(Message message){
        List<MsgSecondLevelInfo> messageSecondLevelList = message.getMessageSecondLevelList();
        int size;
        if (messageSecondLevelList != null && messageSecondLevelList.size() > 0){
            size = messageSecondLevelList.size();
            for (int i=0; i<size; i++) {
                MsgSecondLevelInfo info = messageSecondLevelList.get(i);
                View childAt = contentLinLay.getChildAt(i);
                if (childAt == null){
                    // Inflated with the container as parent for layout params but not attached by
                    // inflate, so it is added explicitly at the end. Since every lower index
                    // already exists, the new child lands at index i.
                    childAt = inflater.inflate(R.layout.adapter_message_content_item, contentLinLay, false);
                    contentLinLay.addView(childAt);
                }
                childAt.setVisibility(View.VISIBLE);
                // The tag caches the child's text views, so findViewById runs only the first time
                // a child is used.
                ContentViewHolder holder = (ContentViewHolder) childAt.getTag();
                if (holder == null){
                    holder = new ContentViewHolder();
                    holder.leftTxtView = childAt.findViewById(R.id.leftTxtView);
                    holder.rightTxtView = childAt.findViewById(R.id.rightTxtView);
                    childAt.setTag(holder);
                }
                holder.leftTxtView.setText(Html.fromHtml(info.getMsgInfo(), false));
                // The right text is always cleared, so nothing written into it earlier remains.
                holder.rightTxtView.setText("");
            }

        } else{
            // Zero makes the loop below hide every existing child.
            size = 0;
        }

        //隐藏多余的
        for (int i=size; i<contentLinLay.getChildCount(); i++) {
            View childAt = contentLinLay.getChildAt(i);
            if (childAt != null){
                childAt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Uses the same reuse scheme as iniContentView, for buttons. Each visible button shows its
     * paramUrlMessage as HTML and, when tapped, runs navigation with its own appUrl and the
     * message passed here.
     */
    private void addBottomBtns(List<MessageBtnInfo> messageSecondLevelList, Message message, BaseViewModel baseViewModel) {
        int size;
        if (messageSecondLevelList != null && messageSecondLevelList.size() > 0){
            size = messageSecondLevelList.size();
            for (int i=0; i<size; i++) {
                MessageBtnInfo info = messageSecondLevelList.get(i);
                View childAt = btnLinLay.getChildAt(i);
                if (childAt == null){
                    childAt = inflater.inflate(R.layout.adapter_message_btn_item, btnLinLay, false);
                    btnLinLay.addView(childAt);
                }
                childAt.setVisibility(View.VISIBLE);
                BottomBtnViewHolder holder = (BottomBtnViewHolder) childAt.getTag();
                if (holder == null){
                    holder = new BottomBtnViewHolder();
                    holder.btnTxtView = childAt.findViewById(R.id.btnTxtView);
                    childAt.setTag(holder);
                }
                holder.btnTxtView.setText(Html.fromHtml(info.getParamUrlMessage(), false));
                // A new listener is set on every bind and replaces the previous one, so a reused
                // button always captures the current message and info.
                holder.btnTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigation(message, info.getAppUrl(), baseViewModel);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else{
            size = 0;
        }

        //隐藏多余的
        for (int i=size; i<btnLinLay.getChildCount(); i++) {
            View childAt = btnLinLay.getChildAt(i);
            if (childAt != null){
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-child cache kept in the view tag; in this class rightTxtView is only ever set to empty
     * text.
     */
    class ContentViewHolder{
        TextView leftTxtView;
        TextView rightTxtView;
    }

    /**
     * Cache of the button's text view, kept in the button's tag.
     */
    class BottomBtnViewHolder{
        TextView btnTxtView;
    }


}
