/*
 * Drives the application tab screen: it sets up the list, keeps the list adapter and asks the view
 * model to reload the menus. onCreate installs the layout manager and obtains the view model. It
 * then applies the starting tab index before subscribing to tab change events, so the right menu's
 * visibility comes first from the fragment arguments and afterwards from events. Each resume, and
 * each time the fragment is shown again, calls refreshData. That creates the adapter on first use
 * and hands it to the view model before the request starts.
 */
package com.wellatra.xcrm.modules.application.presenter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.event.MainTabChangeEvent
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.application.adapter.ApplicationV2Adapter
import com.wellatra.xcrm.modules.application.viewmodel.ApplicationViewModel
import com.wellatra.xcrm.modules.main.databinding.FragmentApplicationBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class ApplicationPresenter : BasePresenter<FragmentApplicationBinding>() {

    private lateinit var applicationViewModel: ApplicationViewModel
    /**
     * Created lazily by refreshData and kept from then on; once set it is always an
     * ApplicationV2Adapter.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var isGrayPid: Boolean = false
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    private var mainImpl: IMainApi? = DubboAdapter.get(IMainApi::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        initRecyclerView()
        applicationViewModel = getViewModel(ApplicationViewModel::class.java)
        initTabIndex()
        initMainTabChangeEvent()

    }

    private fun initTabIndex() {
        // Missing arguments or a missing key give -1, which hides the right menu.
        val pageIndex = fragment.arguments?.getInt("tabIndex", -1) ?: -1
        switchRightMenu(pageIndex)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        refreshData()
        // A page view is recorded only while the fragment is visible; a hidden fragment is counted
        // later by onHiddenChanged.
        if(!fragment.isHidden) {
            StatisticsUtil.pv(
                pageStayParam = null,
                pageName = "_tab_application_index"
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    private fun refreshData() {
        if (mAdapter == null) {
            mAdapter = ApplicationV2Adapter(fragment.context)
            databinding.recyclerView.adapter = mAdapter

            // Cached menu data is shown at once when the adapter is first created, then cleared so
            // it is used only once; the network request still follows.
            val data = mainImpl?.getApplicationData()
            if (data != null) {

                (mAdapter as ApplicationV2Adapter).dataList.addAll(data)
                (mAdapter as ApplicationV2Adapter).notifyDataSetChanged()
                mainImpl?.cleanApplicationData()
            }
        }

        // Reassigned on every refresh so the view model refills this adapter when its response
        // arrives.
        applicationViewModel.applicationAdapter = mAdapter
        // Queued through UIOnMainThread with zero delay instead of being called directly.
        UIOnMainThread.postDelayed(Runnable {
            applicationViewModel.requestApplication()
        }, 0)
    }

    private fun initMainTabChangeEvent() {
        RxBus.registerCommonBindLifecycleV2(
            MainTabChangeEvent::class.java, fragment as?LifecycleOwner, AndroidSchedulers.mainThread()) {
            // Events for other routes are ignored.
            if ("/tab/application/index" == it.route) {
                switchRightMenu(it.tabIndex)
            }
        }
    }

    private fun switchRightMenu(pageIndex: Int) {
        // Only index 0 shows the menu; for example, 1 or -1 hides it.
        if (pageIndex == 0) {
            databinding.rightMenuView.visibility = View.VISIBLE
        } else {
            databinding.rightMenuView.visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
            StatisticsUtil.pv(
                pageStayParam = null,
                pageName = "_tab_application_index"
            )
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(databinding.recyclerView.context)
        databinding.recyclerView.layoutManager = layoutManager
    }

}
