/*
 * Drives an editable list of client filters and saves the chosen set. The adapter is built in
 * onCreate, then setLiveDataAndType loads the starting filters and records stage, type and
 * publicSeaId. complete sends the api names of the added filters to the view model. When that save
 * succeeds, saveComplete publishes the edited and changed filters through the shared LiveData and
 * hides this fragment inside its parent. back hides the fragment without publishing anything.
 */
package com.wellatra.xcrm.modules.client.filter.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.model.ClientFilterResObj;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.databinding.FragmentClientFilterEditBinding;
import com.wellatra.xcrm.modules.client.filter.adapter.FilterEditAdapter;
import com.wellatra.xcrm.modules.client.filter.viewmodel.ClientFilterEditViewModel;

import java.util.ArrayList;
import java.util.List;

public class ClientFilterEditPresenter extends BasePresenter<FragmentClientFilterEditBinding> implements ClientFIlterPresenterView {

    /**
     * Supplied by the caller through setLiveDataAndType; until a setter runs it is null and
     * saveComplete publishes nothing.
     */
    private MutableLiveData<ClientFilterResObj> clientFilterResMutableLiveData;
    private FilterEditAdapter filterEditAdapter;
    /**
     * stage and publicSeaId start as empty strings and type as 0, and complete sends these values
     * if no setter was called.
     */
    private String stage = "";
    private int type;
    private String publicSeaId = "";

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        initView();
    }

    @Override
    public void saveComplete() {
        // Without an adapter nothing is published and the fragment stays visible.
        if (filterEditAdapter != null) {
            ClientFilterResObj clientFilterResObj = new ClientFilterResObj();
            ClientFilterRes filterRes = filterEditAdapter.getEditResult();
            clientFilterResObj.setChangedFilterRes(filterEditAdapter.getChangeRes());
            clientFilterResObj.setResultFilterRes(filterRes);
            if (clientFilterResMutableLiveData != null) {
                // LiveData.setValue must run on the main thread and reaches active observers at
                // once.
                clientFilterResMutableLiveData.setValue(clientFilterResObj);
            }
            filterEditAdapter.clearStatus();
            Fragment fragment = getFragment();
            if (fragment != null) {
                //隐藏编辑页面的fragment
                if (fragment != null) {
                    // The hide goes through the parent fragment's child manager, so this fragment
                    // is expected to be a child fragment; the four animations are enter, exit, pop
                    // enter and pop exit.
                    fragment.getParentFragment().getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.left_in, R.anim.right_out, R.anim.right_in, R.anim.left_out)
                            .hide(fragment).commit();
                }
            }
        }
    }

    /**
     * Called from onCreate; before it runs filterEditAdapter is null and the setters skip loading
     * filters.
     */
    private void initView() {
        filterEditAdapter = new FilterEditAdapter(getFragment());
        databinding.recyclerView.enableHeaderRefresh(false).enableFooterRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        databinding.recyclerView.setLayoutManager(layoutManager);
        databinding.recyclerView.setAdapter(filterEditAdapter);
    }

    /**
     * Call after onCreate: the starting filters reach the adapter only if it exists, while stage,
     * type and LiveData are stored either way. This overload leaves publicSeaId unchanged.
     */
    public void setLiveDataAndType(MutableLiveData<ClientFilterResObj> clientFilterResMutableLiveData, String stage, int type, ClientFilterRes clientFilterRes) {
        this.stage = stage;
        this.type = type;
        this.clientFilterResMutableLiveData = clientFilterResMutableLiveData;
        if (filterEditAdapter != null) {
            filterEditAdapter.dealWithInitData(clientFilterRes);
            filterEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also records publicSeaId, which complete passes on to the save request.
     */
    public void setLiveDataAndType(MutableLiveData<ClientFilterResObj> clientFilterResMutableLiveData, String stage, int type, ClientFilterRes clientFilterRes, String publicSeaId) {
        this.stage = stage;
        this.type = type;
        this.publicSeaId = publicSeaId;
        this.clientFilterResMutableLiveData = clientFilterResMutableLiveData;
        if (filterEditAdapter != null) {
            filterEditAdapter.dealWithInitData(clientFilterRes);
            filterEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the editor without saving or publishing: adapter status is cleared and the fragment
     * hidden with the same animations as saveComplete.
     */
    public void back(View view) {
        if (filterEditAdapter != null) {
            filterEditAdapter.clearStatus();
        }
        Fragment fragment = getFragment();
        if (fragment != null) {
            //隐藏编辑页面的fragment
            if (fragment != null) {
                fragment.getParentFragment().getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.left_in, R.anim.right_out, R.anim.right_in, R.anim.left_out)
                        .hide(fragment).commit();
            }
        }
    }

    /**
     * Only starts the save; the result arrives through saveComplete when the request succeeds.
     */
    public void complete(View view) {
        ClientFilterEditViewModel viewModel = getViewModel(ClientFilterEditViewModel.class);
        if (viewModel != null) {
            ClientFilterRes clientFilterRes = filterEditAdapter.getEditResult();
            List<String> apinameList = new ArrayList<>();
            // Only the added list is sent; null entries are skipped and a missing list gives an
            // empty one. Example: an add list of [A, null, B] sends the api names of A and B in
            // that order.
            if (clientFilterRes != null && clientFilterRes.getAddList() != null) {
                List<ClientFilterInfo> addList = clientFilterRes.getAddList();
                for (int i = 0; i < addList.size(); i++) {
                    ClientFilterInfo clientFilterInfo = addList.get(i);
                    if (clientFilterInfo != null) {
                        apinameList.add(clientFilterInfo.getApiName());
                    }
                }
            }
            viewModel.saveScreenList(stage, type, apinameList,publicSeaId);
        }
    }
}
