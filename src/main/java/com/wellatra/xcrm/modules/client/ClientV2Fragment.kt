/*
 * Client fragment that registers itself with AopUtilFix when constructed and supplies its own
 * layout. Once the host activity is created, it applies root status-bar padding. Its presenter, UI
 * model and view model are declared by the class annotations.
 */
package com.wellatra.xcrm.modules.client

import android.os.Bundle

import androidx.annotation.LayoutRes

import com.wellatra.xcrm.common.util.AopUtilFix
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter
import com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2ViewModel

@KPresenter(ClientV2Presenter::class)
@KUiModels(ClientV2UIModel::class)
@KViewModels(ClientV2ViewModel::class)
class ClientV2Fragment : BaseMvpvmFragment() {
    /**
     * Registration happens in init, so every instance reaches AopUtilFix before any lifecycle
     * callback runs.
     */
    init {
        AopUtilFix.putFragment(this)
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.fragment_client_v2
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Padding is applied after the super call, so the base fragment's own setup has already
        // run.
        setRootStatusBarPadding()
    }
}
