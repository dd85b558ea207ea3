/*
 * Runs the invite-colleagues screen. It reads pid from the intent and a fromPage value from the
 * route parameters, fills the list of invite channels that the view model supplies, and logs a
 * page view on each resume. Tapping a channel either navigates to its route or, when it has no
 * route but has share parameters, shares through the platform named by the item. fromPage decides
 * which analytics fields go with each event.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.share.ShareSDK;
import com.wellatra.library.groups.share.platform.Platform;
import com.wellatra.library.groups.share.pojo.ShareParam;
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.model.InviteShareInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.adapter.InviteMateAdapter;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateBinding;
import com.wellatra.xcrm.modules.enterprise.viewmodel.InviteMateViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * 邀请员工 主页面页面Presenter
 **/
public class InviteMatePresenter
    extends BasePresenter<ActivityInviteMateBinding>
    implements InviteMatePresenterView {

  private InviteMateViewModel inviteMateViewModel;
  private InviteMateAdapter inviteMateAdapter;
  private InviteShareInfo currInviteShareInfo;
  private Long pid;
  private String fromPage;

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    super.onCreate(owner);
    // A missing extra yields -1, which is passed to the view model's onCreate unchanged.
    pid = Long.valueOf(((AppCompatActivity)getContext()).getIntent().getLongExtra("pid", -1));

    getFromPage();

    // The presenter view and the adapter are set up before the view model's onCreate, so a list
    // delivered from that call finds the adapter in place.
    setPresenterView(this);
    initRecyclerView();
    inviteMateViewModel = getViewModel(InviteMateViewModel.class);
    inviteMateViewModel.onCreate(pid);
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    super.onResume(owner);
    // fromPage "3" adds action_field to the page view; any other value is sent as an int
    // page_type.
    if ("3".equals(fromPage)){
      StatisticsUtil.pv(null, "_enterprise_invitecolleagues",
              new Pair<>("action_field", "浏览邀请同事"),
              new Pair<>("page_type", 3));
    }else {
      int pageType = 0;
      try {
        // Non-numeric values, including the empty default, fall back to 0 after the stack trace is
        // printed. For example, "" gives 0 and "5" gives 5.
        pageType = Integer.parseInt(fromPage);
      } catch (Exception e) {
        e.printStackTrace();
      }
      StatisticsUtil.pv(null, "_enterprise_invitecolleagues",
              new Pair<>("page_type", pageType));
    }
  }

  private void getFromPage(){
    String pageType;
    HashMap<String, Object> param = RouteParamUtil.parseRouteParam(((AppCompatActivity)getContext()).getIntent(), HashMap.class);
    if (param != null){
      Object fromPageParam = param.get("fromPage");
      if (fromPageParam != null){
        pageType = fromPageParam.toString();
        fromPage = pageType;
      }
    }
    // fromPage is never left null, so the equals checks and the string uses in the analytics calls
    // need no null guard.
    if (fromPage == null){
      fromPage = "";
    }
  }

  private void initRecyclerView(){
    inviteMateAdapter = new InviteMateAdapter(getContext());
    databinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    databinding.recyclerView.setAdapter(inviteMateAdapter);
    inviteMateAdapter.setOnItemClickListener(new CustomRecyclerBaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView.ViewHolder holder, int position, long id) {
        InviteShareInfo inviteShareInfo= inviteMateAdapter.getItem(position);
        // The tapped item is stored here, then consumed by doItemClick, which clears it
        // afterwards.
        currInviteShareInfo = inviteShareInfo;
        doItemClick();
      }
    });
  }

  /**
   * The View argument lets this method serve as a layout click handler; it is not read.
   */
  public void  moreClick(View view){
    WRouter.getInstance().build("/enterprise/invitemateguide").navigation();
  }

  public void corpQRCodeInvitedClick(View view){
    WRouter.getInstance().build("/enterprise/qrcode").navigation();
  }

  @Override
  public void setInviteShareInfoList(List<InviteShareInfo> inviteShareInfoList){
    // A null list leaves the current rows in place; any other list replaces them.
    if(inviteShareInfoList!=null) {
      inviteMateAdapter.getDataList().clear();
      inviteMateAdapter.getDataList().addAll(inviteShareInfoList);
      inviteMateAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void doItemClick(){
    if (currInviteShareInfo != null) {
      if (!TextUtils.isEmpty(currInviteShareInfo.getRoute())) {
        WRouter.getInstance().build(currInviteShareInfo.getRoute()).navigation();
        if("3".equals(fromPage)){
          // Routes containing /enterprise/qrcode count as code_invite taps and all others as
          // qy_code_invite. fromPage "3" adds action_field.
          if (currInviteShareInfo.getRoute().contains("/enterprise/qrcode")) {
            StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "code_invite",
                    new Pair<>("action_field", "操作邀请同事_二维码邀请"),
                    new Pair<>("pageType", fromPage));
          }else {
            StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "qy_code_invite",
                    new Pair<>("action_field", "操作邀请同事_企业号邀请"),
                    new Pair<>("pageType", fromPage));
          }
        }else {
          if (currInviteShareInfo.getRoute().contains("/enterprise/qrcode")) {
            StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "code_invite",
                    new Pair<>("pageType", fromPage));
          }else {
            StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "qy_code_invite",
                    new Pair<>("pageType", fromPage));
          }
        }
      } else if (currInviteShareInfo.getShareParam() != null) {
        if("3".equals(fromPage)){
          StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "wechat_invite",
                  new Pair<>("action_field", "操作邀请同事_微信邀请"),
                  new Pair<>("pageType", fromPage));
        }else {
          StatisticsUtil.tap(null, "_enterprise_invitecolleagues", "wechat_invite",
                  new Pair<>("pageType", fromPage));
        }
        // The item's name selects the share platform; when no platform comes back, nothing is
        // shared.
        Platform platform = ShareSDK.getInstance().createPlatform(currInviteShareInfo.getName());
        if (platform != null) {
          try {
            // The share parameters become a ShareParam through a JSON round trip. Any exception is
            // printed and swallowed, so the tap then has no effect.
            ShareParam share = WJSON.parseObject(WJSON.toJSONString(currInviteShareInfo.getShareParam()),ShareParam.class);
            if (share != null){
              platform.doShare(share, null);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Cleared on every path, so a later call without a new tap does nothing.
    currInviteShareInfo = null;
  }
}
