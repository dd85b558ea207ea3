/*
 * Uses BaseClientV2ListViewModel unchanged with ClientV2ListUIModel, the same pairing as
 * ClientV2ListViewModel.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.xcrm.modules.client.uimodel.ClientV2ListUIModel

class ClientV2PublicSeaViewModel(application: Application) : BaseClientV2ListViewModel<ClientV2ListUIModel>(application)
