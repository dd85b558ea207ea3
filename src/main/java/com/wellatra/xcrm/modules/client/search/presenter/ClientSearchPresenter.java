/*
 * The presenter reaches the page only through its view model: it looks up ClientSearchViewModel by
 * class on each call rather than holding it.
 */
package com.wellatra.xcrm.modules.client.search.presenter;

import android.view.View;

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSearchBinding;
import com.wellatra.xcrm.modules.client.search.viewmodel.ClientSearchViewModel;

/**
 * Presenter of the first client search page (activity_client_search): its cancel button closes
 * the page.
 */
public class ClientSearchPresenter extends BasePresenter<ActivityClientSearchBinding> {

    public void cancelSearch(View view) {
        // Whichever view was clicked, the result is the same.
        getViewModel(ClientSearchViewModel.class).finish();
    }
}
