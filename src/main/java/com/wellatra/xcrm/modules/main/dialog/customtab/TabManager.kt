/*
 * Keeps the bottom-tab configuration for the signed-in user and project, split into displayed and
 * hidden TabInfo lists held in tabPacks. The shared instance loads that state at construction from
 * a preferences cache keyed by user and project. It falls back to a built-in five-tab default when
 * signed out or when nothing usable is cached. loadServerTabConfig replaces the state from the
 * server, and setTabInfoByUser posts the user's edited split; each success rewrites the cache and
 * can tell an open CRMMainActivity to redraw its tabs. The edit screen works on cloned copies from
 * getAllTabInfo and getFakeDisPlayTabInfo, so edits reach tabPacks only after the server accepts
 * them.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import android.util.Log

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.tab.TabLayout.TabInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.dialog.CodeInfo
import com.wellatra.xcrm.request.modules.main.TabNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class TabManager {

    /**
     * Created on first use, which for a signed-in user already happens inside the tabPacks
     * initializer.
     */
    private val sp by lazy {
        TabSp()
    }

    // Declared ahead of tabPacks, whose initializer reads the signed-in user's cache through it.
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Current split in memory, read by the display getters and replaced on reload, on the
     * signed-out check and on server success.
     */
    var tabPacks: TabPacks? = getSpCacheTabInfo()

    private var tabNetApi: TabNetApi = NetRepositoryAdapter.create(TabNetApi::class.java, this)

    /**
     * Resets to the cached or default tabs at once, then asks the server for fresh ones without
     * redrawing the main page.
     */
    fun reloadData() {
        this.tabPacks = getSpCacheTabInfo()
        loadServerTabConfig(needUpdateMainPage = false)
    }

    companion object {
        /**
         * Backed by SingletonHolder, so the instance is built on first access and shared by every
         * caller of instance or getInstance.
         */
        val instance: TabManager
            @JvmName("instance") get() = SingletonHolder.holder

        /** Java 与部分 Kotlin 调用方写作 TabManager.getInstance() */
        @JvmStatic
        fun getInstance(): TabManager = instance

        /**
         * Two placeholders, user id then project id, filled in by getCacheKey.
         */
        const val CACHE_KEY = "app_tab_info_v1_%s_%s"

        const val KEY_SHOW_TAB_TIP = "key_show_tab_tip"

        //最小拥有个数为2
        const val MIN_TAB_COUNT = 2
    }

    /**
     * 获取显示的Tab信息，如果有登录信息就从缓存获取否则就从本地获取
     * @return List<TabInfo>?
     */
    fun getDisPlayTabInfo(): List<TabInfo>? {
        // When signed out, the cache lookup returns the built-in default, so a signed-out session
        // drops the previous user's tabs.
        if (iLoginInfo != null && !iLoginInfo!!.hasSignIn()) {
            this.tabPacks = getSpCacheTabInfo()
        }
        return tabPacks?.displayList
    }

    /**
     * Returns clones of the displayed tabs, so callers can change them without touching tabPacks;
     * the list is empty when nothing is loaded.
     */
    fun getFakeDisPlayTabInfo(): List<TabInfo> {
        val list = ArrayList<TabInfo>()
        tabPacks?.displayList?.forEach {
            list.add(cloneTab(it))
        }
        return list
    }

    /**
     * 保存用户设置的Tab信息并提交到服务端
     */
    fun setTabInfoByUser(dataList: ArrayList<TabInfoWrap>, callback: ((Boolean) -> Unit)) {

        val disPlayList = ArrayList<TabInfo>()
        val hiddenList = ArrayList<TabInfo>()

        val displayCodes = ArrayList<CodeInfo>()
        val hiddenCodes = ArrayList<CodeInfo>()


        // Header rows from getAllTabInfo carry no tabInfo and are skipped here; the rest keep
        // their list order within each group.
        dataList.forEach {
            if (it.tabInfo == null) return@forEach
            if (it.diaplay) {
                disPlayList.add(it.tabInfo!!)
                displayCodes.add(CodeInfo(it.tabInfo!!.code))
            } else {
                hiddenList.add(it.tabInfo!!)
                hiddenCodes.add(CodeInfo(it.tabInfo!!.code))
            }
        }

        // Sent before the request, so the tap event is recorded whether or not the server accepts
        // the change.
        point(disPlayList)


        tabNetApi.postConfigTab(displayCodes, hiddenCodes).subscribe(object : NetworkResponseSubscriber<BaseResponse<String>>() {
            override fun onSuccess(response: BaseResponse<String>) {

                // Memory and cache take the new split only here, after the server accepts it, and
                // callback(true) is raised from this branch alone.
                this@TabManager.tabPacks = TabPacks(disPlayList, hiddenList)
                setSpCacheTabInfo(this@TabManager.tabPacks!!)
                updateMainPage()
                callback(true)
            }
        })
    }

    /**
     * Wipes every key in the tab preferences file, covering all users and projects, while tabPacks
     * in memory stays as it is.
     */
    fun removeAll(){
        Log.e("===tab","remove all")
        sp.clear()
    }

    /**
     * Joins the displayed codes with commas and reports them as filter_info; for example, codes
     * 1000 and 1002 give 1000,1002.
     */
    private fun point(disPlayList: ArrayList<TabInfo>) {
        val sb = StringBuilder()

        disPlayList.let {
            var position = 0
            while (position < it.size) {
                sb.append(it[position].code)
                if (position != disPlayList.size - 1) {
                    sb.append(",")
                }
                ++position
            }
        }

        StatisticsUtil.tap(
                eventCode = "custom_navigation",
                elementCode = "finish_navigation",
                params = *arrayOf(Pair("filter_info", sb.toString()))
        )


    }


    /**
     * 根据登录信息通过接口获取Tab配置
     * @param needUpdateMainPage 获取成功后是否刷新主页面
     * @param requestCallback 请求结果回调
     */
    fun loadServerTabConfig(needUpdateMainPage: Boolean = false, requestCallback: ((Boolean) -> Unit)? = null) {

        //项目
        val pid = iLoginInfo?.loginInfo?.pid

        //没有项目
        if (pid == null || iLoginInfo?.loginInfo?.pid == 0L) {
            // A missing or zero project id ends the request with false.
            requestCallback?.invoke(false)
            return
        }

        // Reached only when a login object exists, because a null one yields a null pid and
        // returns above.
        if (iLoginInfo != null && !iLoginInfo!!.hasSignIn()) {
            requestCallback?.invoke(false)
            return
        }

        tabNetApi.getConfigTab().subscribe(object : NetworkResponseSubscriber<BaseResponse<String>>() {

            override fun onSuccess(data: BaseResponse<String>) {
                super.onSuccess(data)

                // Displayed tabs are renumbered 0, 1, 2 in server order. A null or empty display
                // list leaves tabPacks and the cache untouched, though the callback still reports
                // true.
                val tabPacks = WJSON.parseObject<TabPacks>(data.data, TabPacks::class.java)
                var positionCode = 0
                tabPacks.displayList?.let {
                    if (it.isEmpty()) return@let
                    it.forEach { bean ->
                        bean.index = positionCode
                        positionCode++
                    }
                    setSpCacheTabInfo(tabPacks)
                    this@TabManager.tabPacks = tabPacks
                    if (needUpdateMainPage) {
                        updateMainPage()
                    }
                }

                requestCallback?.invoke(true)
            }

            override fun onFailure(code: String?, message: String?, data: BaseResponse<String>?, throwable: Throwable?) {
                // Failure changes no state and reports false.
                requestCallback?.invoke(false)
            }
        })
    }


    private fun updateMainPage() {
        // Looks up the activity by class name in the tracked stack; if it is not open, nothing is
        // notified.
        val act = ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList.firstOrNull { it.componentName.className == "com.wellatra.xcrm.modules.main.CRMMainActivity" }
        if (act is CRMMainActivity) {
            act.notifyTabChange()
        }
    }

    /**
     * 获取所有Tab信息
     * @return List<TabInfoWrap>
     */
    fun getAllTabInfo(): ArrayList<TabInfoWrap> {
        // Builds the edit list: a header row with null tabInfo, then the displayed clones, then a
        // hidden header only when hidden tabs exist, then the hidden clones.
        val result = ArrayList<TabInfoWrap>()
        tabPacks?.displayList?.let {
            val map = TabInfoWrap("显示菜单", null, true, false)
            result.add(map)
            for (item in it) {
                // The fourth argument is true only above MIN_TAB_COUNT: with 3 displayed tabs each
                // gets true, and with 2 each gets false. Hidden rows always get true.
                val tabInfoWrap = TabInfoWrap("", cloneTab(item), true, it.size > MIN_TAB_COUNT)
                result.add(tabInfoWrap)
            }
        }

        tabPacks?.hiddenList?.let {
            if (it.isNotEmpty()) {
                val map = TabInfoWrap("隐藏菜单", null, false, false)
                result.add(map)
            }
            for (item in it) {
                val tabInfoWrap = TabInfoWrap("", cloneTab(item), false, true)
                result.add(tabInfoWrap)
            }
        }
        return result
    }


    private fun cloneTab(tab: TabInfo): TabInfo {
        // The JSON round trip yields a separate TabInfo, so edits to the copy leave tabPacks as it
        // was.
        return WJSON.parseObject<TabInfo>(WJSON.toJSONString(tab), TabInfo::class.java)
    }

    fun hasCache(): Boolean {
        // True for any non-empty stored string under the current key, without checking that it
        // parses.
        val cached = sp.getString(getCacheKey())
        return !(cached.isNullOrEmpty())
    }

    private fun getCacheKey(): String {
        // Null ids are formatted as the text null; for example, user 7 in project 3 gives
        // app_tab_info_v1_7_3.
        return String.format(CACHE_KEY, iLoginInfo?.loginInfo?.userWid?.toString(), iLoginInfo?.loginInfo?.pid?.toString())
    }

    private fun getSpCacheTabInfo(): TabPacks? {

        // Falls back to the default when signed out, when iLoginInfo is null, when nothing is
        // cached, or when the cached display list is null or empty.
        if (iLoginInfo != null && !iLoginInfo!!.hasSignIn()) {
            return loadDefaultConfig()
        }

        val data = sp.getString(getCacheKey())
        return if (!data.isNullOrEmpty() && iLoginInfo != null && iLoginInfo!!.hasSignIn()) {
            val tabPacks = WJSON.parseObject<TabPacks>(data, TabPacks::class.java)
            if (tabPacks?.displayList.isNullOrEmpty()) {
                loadDefaultConfig()
            } else {
                tabPacks
            }
        } else {
            loadDefaultConfig()
        }
    }

    private fun setSpCacheTabInfo(tabPacks: TabPacks) {
        sp.store(getCacheKey(), WJSON.toJSONString(tabPacks))
    }


    /**
     * 默认配置项来自于本地
     * @return TabPacks?
     */
    private fun loadDefaultConfig(): TabPacks? {
        // Five display tabs with codes 1000 to 1004, in that order.
        val data = """
            [
                {
                    "iconUrl":"res://drawable/${R.drawable.main_icon_tab_home_normal}",
                    "selectedIconUrl":"res://drawable/${R.drawable.main_icon_tab_home_selected}",
                    "editingIconUrl":"res://drawable/${R.drawable.main_icon_tab_home_edit}",
                    "fontColor":"#BCBFC3",
                    "selectedFontColor":"#4F7AFD",
                    "statusBarColor":"#ffffff",
                    "title":"找客户",
                    "code":1000,
                    "route":"/h5/treasure/app-home",
                    "needLogin":"0"
                    
                },{
                    "iconUrl":"res://drawable/${R.drawable.main_icon_tab_contact_normal}",
                    "selectedIconUrl":"res://drawable/${R.drawable.main_icon_tab_contact_selected}",
                     "editingIconUrl":"res://drawable/${R.drawable.main_icon_tab_contact_edit}",
                    "fontColor":"#BCBFC3",
                    "selectedFontColor":"#4F7AFD",
                    "statusBarColor":"#ffffff",
                    "title":"联系",
                     "code":1001,
                    "route":"/h5/call/index",
                     "needLogin":"1"
                },
                {
                    "iconUrl":"res://drawable/${R.drawable.main_icon_tab_customer_normal}",
                    "selectedIconUrl":"res://drawable/${R.drawable.main_icon_tab_customer_selected}",
                     "editingIconUrl":"res://drawable/${R.drawable.main_icon_tab_customer_edit}",
                    "fontColor":"#BCBFC3",
                    "selectedFontColor":"#4F7AFD",
                    "statusBarColor":"#ffffff",
                    "title":"CRM",
                     "code":1002,
                    "route":"/h5/client/home",
                    "needLogin":"1"
                },
                {
                    "iconUrl":"res://drawable/${R.drawable.main_icon_tab_function_normal}",
                    "selectedIconUrl":"res://drawable/${R.drawable.main_icon_tab_function_selected}",
                     "editingIconUrl":"res://drawable/${R.drawable.main_icon_tab_function_edit}",
                    "fontColor":"#BCBFC3",
                    "selectedFontColor":"#4F7AFD",
                    "statusBarColor":"#ffffff",
                    "title":"应用",
                     "code":1003,
                    "route":"/tab/application/index",
                    "needLogin":"0"
                },
                {
                    "iconUrl":"res://drawable/${R.drawable.main_icon_tab_profile_normal}",
                    "selectedIconUrl":"res://drawable/${R.drawable.main_icon_tab_profile_selected}",
                     "editingIconUrl":"res://drawable/${R.drawable.main_icon_tab_profile_edit}",
                    "fontColor":"#BCBFC3",
                    "selectedFontColor":"#4F7AFD",
                    "statusBarColor":"#557df5",
                    "title":"我的",
                     "code":1004,
                    "route":"/tab/personal/index",
                    "needLogin":"0"
                }
            ]
        """

        val displayList = WJSON.parseObject<List<TabInfo>>(data,
                object : WTypeReference<List<TabInfo>>() {}.type) as ArrayList<TabInfo>
        // Only displayList is set, so the default has no hidden tabs and its index fields are not
        // renumbered here.
        return TabPacks(displayList)
    }

    private object SingletonHolder {
        val holder = TabManager()
    }
}
