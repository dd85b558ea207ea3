/*
 * Client list view model that inherits all behaviour, bound to ClientV2ListUIModel.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.xcrm.modules.client.uimodel.ClientV2ListUIModel

class ClientV2ListViewModel(application: Application) : BaseClientV2ListViewModel<ClientV2ListUIModel>(application)
