/*
 * Builds and runs the share flow a web page triggers for a recommended article. When the action
 * fires, it fetches the share menu for the article and shows it as a four-column grid dialog on
 * the current top activity. Choosing "addProduct" navigates by router to that entry's link.
 * Choosing any other entry runs three requests in order: user profile and track id together, then
 * share info for that entry's name. The share info then either saves a poster image after a
 * permission check or is handed to a share platform, and each step logs an analytics tap.
 */
package com.wellatra.xcrm.modules.home.web.action

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.ViewUtils
import com.wellatra.library.groups.image.ImageUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.pojo.ShareItemInfo
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.TrackThreadData
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.home.adapter.ShareListAdapter
import com.wellatra.xcrm.modules.home.web.action.pojo.HotShareOption
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.request.modules.home.HotV2NetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.math.ceil

/**
 * 爆文推荐点击分享弹窗
 */
class HotShareDialogAction : BaseWebV2Action<HotShareOption>() {
    /**
     * Login service used by every request here for the user id, pid, account id and token; each
     * method re-reads loginInfo instead of caching it.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val hotV2NetApi = NetRepositoryAdapter.create(HotV2NetApi::class.java, this)
    private val personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)

    /**
     * Silently does nothing when the page sent no option data, no user is logged in, or there is
     * no top activity, so no menu request is made in those cases.
     */
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = webBaseObject?.data ?: return
        val loginInfo = iLoginInfo.loginInfo ?: return
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return
        hotV2NetApi.getShareMenuList(loginInfo.userWid, loginInfo.pid, option.newsId)
            .`as`(AutoDispose.autoDispose(if (topActivity is LifecycleOwner) topActivity else null))
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<HashMap<String, String>>>>() {
                override fun onSuccess(t: BaseResponse<List<HashMap<String, String>>>) {
                    super.onSuccess(t)
                    showDialog(t.data, option.newsId)
                }
            })
    }

    /**
     * 分享菜单弹窗
     */
    private fun showDialog(shareMenuList: List<HashMap<String, String>>?, articleId: Long?) {
        // The tap is logged before the top activity and list checks, so a menu open is counted
        // even when no dialog appears.
        StatisticsUtil.tap(null, "_tab_home_index","transmit", Pair("informationid", articleId))
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return
        if (shareMenuList.isNullOrEmpty()) return
        val width = DensityUtil.dp2px(26f)
        val gridSpacing = DensityUtil.dp2px(17f)
        // Inflates one grid item only to measure its height, which sizes the dialog before any
        // item is bound.
        val view = LayoutInflater.from(topActivity).inflate(R.layout.adapter_item_share, null)
        ViewUtils.measureView(view)
        // Rows are the item count divided by four columns, rounded up, times one item height; for
        // example 10 items give ceil(2.5) = 3 rows, so 3 × the measured height.
        val height = ceil((shareMenuList.size * 1f / 4).toDouble()) * view.measuredHeight
        val dialog = SingleSelectListDialog(topActivity, height.toInt())
        // Sets 17dp horizontal padding on both sides and keeps the list's existing vertical
        // padding.
        dialog.recyclerView.setPadding(gridSpacing, dialog.recyclerView.paddingTop, gridSpacing, dialog.recyclerView.paddingBottom)
        val params = dialog.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = DensityUtil.dp2px(10f)
        params.bottomMargin = 0
        dialog.recyclerView.layoutParams = params
        dialog.showHiddenTopView(true)
        dialog.showHiddenCancelBtn(true)
        (dialog.bottomLineView.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtil.dp2px(17f)
        dialog.cancelTxtView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(15f).toFloat())
            setTextColor(Color.parseColor("#999999"))
        }
        // The adapter gets the 26dp size computed above.
        val shareListAdapter = ShareListAdapter(topActivity, width)
        shareListAdapter.dataList.addAll(shareMenuList)
        shareListAdapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            dialog.dismiss()
            // pos indexes shareMenuList directly, which works because the adapter's data was
            // filled from this same list in the same order.
            val map = shareMenuList[pos]
            // The "addProduct" entry leaves the share flow and routes to its "linkUrl"; every
            // other entry goes on to fetch track data.
            if (map["name"] == "addProduct") {
                // 点击添加推广商品
                WRouter.getInstance().build(map["linkUrl"]).navigation()
                StatisticsUtil.tap(null, "_tab_home_index","transmit_goods", Pair("informationid", articleId))
            } else {
                requestTrackData(articleId, map)
            }
        }}
        // The four grid columns must match the divisor of 4 used for the height above, or the
        // computed height will be wrong.
        dialog.setAdapter(shareListAdapter, GridLayoutManager(topActivity, 4))
        // Clears the root layout's minimum height so it cannot hold the dialog taller than the
        // list height passed in.
        dialog.rootLayout.minHeight = 0
        dialog.show()
    }

    /**
     * 请求追踪信息数据
     */
    private fun requestTrackData(articleId: Long?, shareMap: HashMap<String, String>?) {
        // Login info may be null here, so the track id request can be sent with null user fields.
        val loginInfo = iLoginInfo.loginInfo
        val source1 = personalNetApi.getPersonalInfo()
        val source2 = hotV2NetApi.getTrackId(loginInfo?.userWid, loginInfo?.pid, loginInfo?.accountId, loginInfo?.token)
        // zip emits only after both the profile and the track id requests have emitted, building
        // TrackThreadData from the track id plus the profile's user name and head image; an error
        // from either source ends the stream with no value.
        Flowable.zip(source1, source2,
            BiFunction<BaseResponse<UserInfo>, BaseResponse<String>, TrackThreadData> { t1, t2 ->
                TrackThreadData(t2.data, t1.data.userName, t1.data.headImage)
            })
            .subscribe(object : NetworkResponseSubscriber<TrackThreadData>() {
                override fun onSuccess(t: TrackThreadData) {
                    super.onSuccess(t)
                    requestShareInfo(articleId, shareMap, t)
                }
            })
    }

    /**
     * 请求分享信息数据
     */
    private fun requestShareInfo(articleId: Long?, shareMap: HashMap<String, String>?, trackThreadData: TrackThreadData?) {
        // Marks the start of the share info request; the matching dismiss runs in onFinish.
        showProgressDialog()
        val name = shareMap?.get("name")
        val loginInfo = iLoginInfo.loginInfo
        // The same track id is passed for both track id parameters of the share info request.
        hotV2NetApi.getShareInfo(loginInfo?.userWid, loginInfo?.pid, name, articleId, trackThreadData?.trackId, trackThreadData?.trackId)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<HashMap<String, Any>>>() {
                override fun onSuccess(t: BaseResponse<HashMap<String, Any>>) {
                    // An empty response stops here, though onFinish still dismisses the progress
                    // call.
                    if (t.data == null) return
                    try {
                        val ref = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return
                        // Converts the untyped response map into ShareItemInfo by serializing it
                        // to JSON and parsing it back.
                        val info = WJSON.parseObject(WJSON.toJSONString(t.data), ShareItemInfo::class.java)
                        val shareParam = info?.shareParam ?: return
                        // "poster" saves and previews the image; every other name is passed to
                        // ShareSDK as a platform name, and nothing happens if no platform is
                        // created for it.
                        if (name == "poster") {
                            if (!shareParam.imgUrl.isNullOrEmpty()) {
                                // 点击海报
                                val successCallback: () -> Unit = {
                                    ShowPhotoActivity.startActivity(ref, shareParam.imgUrl)
                                    saveImageToPhotoLibrary(shareParam.imgUrl!!)
                                }
                                // The preview and save run only from the permission check's
                                // success callback, so nothing is saved without that scene's
                                // permission.
                                SystemPermission.getInstance().check(PermissionConfig.SCENE_HOME_HOT_SAVE_POSTER, successCallback, null)
                            }
                        } else {
                            ShareSDK.getInstance().createPlatform(name)?.doShare(shareParam)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissProgressDialog()
                }
            })

        // These taps run right after the request is subscribed, not in its callback, so they are
        // logged whether or not share info arrives; names other than these three log nothing.
        when (name) {
            "Wechat" -> {
                StatisticsUtil.tap(null, "_tab_home_index","transmit_friend", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage)
                )
            }
            "WechatMoments" -> {
                StatisticsUtil.tap(null, "_tab_home_index","transmit_pyq", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage)
                )
            }
            "poster" -> {
                StatisticsUtil.tap(null, "_tab_home_index","transmit_post", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage)
                )
            }
        }
    }

    /**
     * 保存图片到系统相册
     */
    private fun saveImageToPhotoLibrary(imgUrl: String) {
        // Saves the image on the IO scheduler and shows the toast on the main thread; a failure
        // only prints its stack trace.
        Flowable.just(imgUrl)
            .map{
                ImageUtil.saveImageToPhotoLibrary(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtil.showCenter("已保存到系统相册")
            },{
                it.printStackTrace()
            })
    }

    /**
     * Gives the full generic type WebBaseObject<HotShareOption> through an anonymous
     * WTypeReference subclass, so the type argument is kept for parsing the web payload read as
     * webBaseObject.data above.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<HotShareOption>>() {}.getType()
    }

    private fun showProgressDialog() {
    }

    private fun dismissProgressDialog() {
    }
}
