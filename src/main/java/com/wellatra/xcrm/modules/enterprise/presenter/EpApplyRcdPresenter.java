/*
 * Shows the enterprise join-application records in a vertical list. onCreate takes the view model
 * and wires a new adapter to the binding's recycler view. Every onResume asks the view model to
 * refresh, and results come back through setApplyRcdList.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseApplyRcdAdapter;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityEnterpriseApplyRecordBinding;
import com.wellatra.xcrm.modules.enterprise.viewmodel.EpApplyRcdViewModel;

import java.util.List;

/**
 * 企业加入申请记录的Presenter
 **/
public class EpApplyRcdPresenter
  extends BasePresenter<ActivityEnterpriseApplyRecordBinding>
  implements EpApplyRcdPresenterView {

  private EpApplyRcdViewModel viewModel;
  private EnterpriseApplyRcdAdapter mineAdapter = null;

  private ExRecyclerView myRecyclerView = null;

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    super.onCreate(owner);

    viewModel = getViewModel(EpApplyRcdViewModel.class);

    myRecyclerView = databinding.recyclerView;
    mineAdapter = new EnterpriseApplyRcdAdapter();

    myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    myRecyclerView.setAdapter(mineAdapter);

  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    super.onResume(owner);
    // Runs on every resume, including the first one after onCreate, so the list loads without any
    // other trigger.
    viewModel.refresh();
  }

  @Override
  public void setApplyRcdList(List<EpApplyRcd> applyRcdList){
    // A non-empty list replaces the adapter's rows and hides the empty view. A null or empty list
    // only makes the empty view visible.
    if(applyRcdList!=null && applyRcdList.size()>0) {
      databinding.emptyRelay.setVisibility(View.GONE);
      mineAdapter.getDataList().clear();
      mineAdapter.getDataList().addAll(applyRcdList);
      mineAdapter.notifyDataSetChanged();
    }else{
      databinding.emptyRelay.setVisibility(View.VISIBLE);
    }
  }
}
