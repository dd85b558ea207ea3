/*
 * Drives one tab of the join-application list. The tab id from the fragment arguments selects the
 * view model's data set, and tab 1 also turns on the adapter's left-slide menu. Pull-to-refresh
 * and load-more go to the view model, and pages come back through setEpJoinApplyList. That method
 * appends or resets rows, posts the tab's total on RxBus and switches between the list and the
 * empty view. Row actions and the multi-select methods delegate to the view model or the adapter.
 * On tab 0, each adapter change is reported to an OnDataAndSelectChangeListener set from outside.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.rxbus.RxBus;
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog;
import com.wellatra.xcrm.model.EpJoinApply;
import com.wellatra.xcrm.model.EpResponse;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseJoinApplyAdapter;
import com.wellatra.xcrm.modules.enterprise.databinding.FragmentEnterpriseJoinApplyBinding;
import com.wellatra.xcrm.modules.enterprise.rxevent.JoinApplyTabEvent;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EpJoinApplyFragmentViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpJoinApplyFragmentPresenter extends BasePresenter<FragmentEnterpriseJoinApplyBinding> implements EpJoinApplyPresenterView, EnterpriseJoinApplyAdapter.IDataDeleting, EnterpriseJoinApplyAdapter.IDataAgree, EnterpriseJoinApplyAdapter.IDataReject {

  private EpJoinApplyFragmentViewModel viewModel;

  private int tabId;

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    super.onCreate(owner);

    viewModel = getViewModel(EpJoinApplyFragmentViewModel.class);
    // fragment中设置参数

    tabId = getFragment().getArguments().getInt(EnterpriseJoinApplyPresenter.GET_ENTERPRISE_JOIN_APPLY_FRAGMENT_TYPE);
    // The view model gets the tab id before the first onRefresh call at the end of this method.
    viewModel.onCreate(tabId);

    myRecyclerView = databinding.recyclerView;
    emptyRelay = databinding.emptyRelay;

    // Only tab 1 rows get the left-slide menu; every other tab builds the adapter with it off.
    mineAdapter = new EnterpriseJoinApplyAdapter().setLeftSlideMenuEnable(tabId==1);
    // The observer feeds the tab 0 change listener. It is unregistered in onDestroy so the adapter
    // stops calling into this presenter.
    mineAdapter.registerAdapterDataObserver(adapterDataObserver);
    mineAdapter.setiDataDeleting(this);
    mineAdapter.setiDataAgree(this);
    mineAdapter.setiDataReject(this);

    myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    myRecyclerView.enableHeaderRefresh(true);
    myRecyclerView.enableFooterRefresh(true);
    myRecyclerView.setAdapter(mineAdapter);
    myRecyclerView.setOnRefreshListener(new IOnRefreshListener() {
      @Override
      public void onRefresh() {
        viewModel.refresh();
      }

      @Override
      public void onLoadMore() {
        viewModel.loadMore();
      }
    });
    // Invokes the listener directly to load page 1 as soon as the view is set up.
    myRecyclerView.getOnRefreshListener().onRefresh();
  }

  private ExRecyclerView myRecyclerView = null;
  private RelativeLayout emptyRelay = null;
  private EnterpriseJoinApplyAdapter mineAdapter = null;

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    super.onResume(owner);
    myRecyclerView.getOnRefreshListener().onRefresh();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    super.onDestroy(owner);
    if (mineAdapter != null){
      mineAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }
  }

  @Override
  public void setEpJoinApplyList(EpResponse epResponse, int currentPage) {
    // Page 1 is a fresh load: selection state is reset and old rows are dropped. Later pages are
    // appended to what is already shown.
    if (currentPage == 1) {
      mineAdapter.doSelectReverse(); // 反转选择状态 重置所有子项复选状态
      mineAdapter.getDataList().clear();
    }
    if (epResponse != null) {
      // The total, or 0 when the response has none, is posted with this tab's id. Nothing is
      // posted when the response itself is null.
      RxBus.getInstance().post(new JoinApplyTabEvent(tabId, epResponse.getTotalCount() != null ? epResponse.getTotalCount():0));
      if (epResponse.getList() != null){
        mineAdapter.getDataList().addAll(epResponse.getList());
      }
    }
    mineAdapter.notifyDataSetChanged();
    myRecyclerView.onRefreshComplete();
    // Paging stops once the shown rows reach the total, and a missing response or total counts as
    // 0. Example: total 25 with pages of 10 gives 10 and 20 (more to load), then 25 (no more).
    if (mineAdapter.getItemCount() >= (epResponse != null && epResponse.getTotalCount() != null? epResponse.getTotalCount() : 0)) {
      myRecyclerView.onLoadNoMoreComplete();
    } else {
      myRecyclerView.onLoadMoreComplete();
    }
    // This check uses the adapter's whole list after this page, not just the page just received.
    if (mineAdapter.getDataList().size() == 0) {
      emptyRelay.setVisibility(View.VISIBLE);
      myRecyclerView.setVisibility(View.GONE);
    } else {
      emptyRelay.setVisibility(View.GONE);
      myRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs when notifyDataSetChanged is called. It reports only for tab 0, and only when a listener
   * is set.
   */
  private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      if (tabId == 0 && onDataAndSelectChangeListener != null){
          int allCount = mineAdapter.getItemCount();
          // isFirstJoin stays true for an empty list and turns false only when the first row's
          // saleSeatFull is 1. Example: 3 rows whose first has saleSeatFull 1 report (3, false,
          // current selection).
          boolean isFirstJoin = true;
          if (allCount > 0){
            EpJoinApply epJoinApply = mineAdapter.getItem(0);
            if (epJoinApply.getSaleSeatFull() != null && epJoinApply.getSaleSeatFull() == 1){
              isFirstJoin = false;
            }
          }
          onDataAndSelectChangeListener.OnDataAndSelectChange(allCount, isFirstJoin, mineAdapter.getSelectedList());
      }
    }
  };

  @Override
  public void iDeleting(EpJoinApply result, int position) {
    // The delete call takes a list of ids, so the single row is wrapped in a one-element list.
    List<String> ids=new ArrayList<>();
    ids.add(result.getApplyRecordId());
    viewModel.deleteApply(ids);
  }

  @Override
  public void iAgree(EpJoinApply result,int position) {
    // Opens the H5 staff-info page with pageType 2 and the applicant, inviter and record ids; no
    // request is sent from here.
    WRouter.getInstance().build(RoutePath.withParam("/h5/enterprise/staff-info-manage", new HashMap<String, Object>() {{
        put("pageType",2);
        put("userWid",result.getAccountId());
        put("inviteUserWid",result.getInviteUserWid());
        put("applyRecordId",result.getApplyRecordId());
    }})).navigation();
  }

  @Override
  public void iReject(EpJoinApply result,int position) {
    UIAlertDialog uiAlertDialog = new UIAlertDialog(getContext());
    uiAlertDialog.message("你确定要拒绝吗？");

    UIAlertDialog.ButtonStyle leftBtn = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone();
    leftBtn.setTxt("取消");
    uiAlertDialog.leftButton(leftBtn);

    UIAlertDialog.ButtonStyle rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone();
    rightBtn.setTxt("确定");
    rightBtn.setOnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog comes from the button view's tag. It is dismissed before verifyApply is sent
        // with status 2 for this record.
        UIAlertDialog dialog = (UIAlertDialog)v.getTag();
        dialog.dismiss();
        viewModel.verifyApply(result.getApplyRecordId(), result.getAccountId(), 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    uiAlertDialog.rightButton(rightBtn);
    uiAlertDialog.show();
  }

  private EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener onDataAndSelectChangeListener;

  /**
   * Delegates to the adapter, which holds the multi-choice state and the selected rows.
   */
  public void switchSelectMode(boolean editMode){
    mineAdapter.setMultiChoice(editMode);
  }

  public void doSelectAll(){
    mineAdapter.doSelectAll();
  }

  public void doSelectReverse(){
    mineAdapter.doSelectReverse();
  }

  public void doSelectedAgree(){
    // The selection is captured when this method runs, and that same list is used if the dialog is
    // confirmed.
    final  List<EpJoinApply>epJoinApplyList =mineAdapter.getSelectedList();
    if (epJoinApplyList.isEmpty()){
      ToastUtil.showCenter("请选择");
      return;
    }
    UIAlertDialog uiAlertDialog = new UIAlertDialog(getContext());
    uiAlertDialog.message("你确定要让选中员工加入当前企业吗？");

    UIAlertDialog.ButtonStyle leftBtn = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone();
    leftBtn.setTxt("取消");
    uiAlertDialog.leftButton(leftBtn);

    UIAlertDialog.ButtonStyle rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone();
    rightBtn.setTxt("确定");
    rightBtn.setOnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIAlertDialog dialog = (UIAlertDialog)v.getTag();
        dialog.dismiss();

        List<EpJoinApply> verifyList = new ArrayList<>();
        for (EpJoinApply epJoinApply : epJoinApplyList){
          // A JSON round trip makes separate copies, so setting verifyStatus 1 does not change the
          // adapter's rows.
          EpJoinApply epJoinApplyClone = WJSON.parseObject(WJSON.toJSONString(epJoinApply), EpJoinApply.class);
          epJoinApplyClone.setVerifyStatus(1);
          verifyList.add(epJoinApplyClone);
        }
        viewModel.requestVerifyList(verifyList);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    uiAlertDialog.rightButton(rightBtn);
    uiAlertDialog.show();
  }

  public EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener getOnDataAndSelectChangeListener() {
    return onDataAndSelectChangeListener;
  }

  public void setOnDataAndSelectChangeListener(EnterpriseJoinApplyAdapter.OnDataAndSelectChangeListener onDataAndSelectChangeListener) {
    this.onDataAndSelectChangeListener = onDataAndSelectChangeListener;
  }
}
