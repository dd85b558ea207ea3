/*
 * Holds the view model for the client search screen, typed to ClientSearchUIModel, and only passes
 * the Application to BaseViewModel.
 */
package com.wellatra.xcrm.modules.client.search.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.modules.client.search.uimodel.ClientSearchUIModel;

public class ClientSearchViewModel extends BaseViewModel<ClientSearchUIModel> {
    public ClientSearchViewModel(@NonNull Application application) {
        super(application);
    }
}
