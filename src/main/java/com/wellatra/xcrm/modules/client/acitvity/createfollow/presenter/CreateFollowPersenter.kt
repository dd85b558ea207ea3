/*
 * This presenter runs a screen that builds a follow-up record from voice recordings, images and an
 * optional location. Each recording or picked image is sent to the activity-scoped
 * FieldComponentViewModel for upload. The resulting URLs come back through refreshVoiceData and
 * refreshPicData and are kept in urls and mImageHashMap. saveClick then gathers the uploaded URLs,
 * the route info and the location into createFollowViewModel.onCommit. onCreate must run first,
 * because it sets createFollowViewModel and both adapters.
 */
package com.wellatra.xcrm.modules.client.acitvity.createfollow.presenter

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.amap.api.services.core.PoiItem
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter
import com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel
import com.wellatra.xcrm.common.databinding.ActivityBaseCreateFollowBinding
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.model.FollowAudio
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.modules.client.acitvity.createfollow.viewmodel.CreateFollowViewModel
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.adapter.PicUploadListAdapter
import com.wellatra.xcrm.modules.client.adapter.VoicePlayListAdapter

class CreateFollowPersenter : BaseCreateFollowPersenter<ActivityBaseCreateFollowBinding>() {
    private var picSelectListAdapter: PicUploadListAdapter? = null
    private var voicePlayListAdapter: VoicePlayListAdapter? = null
    private val localImageList = ArrayList<String>()
    private val mImageHashMap = HashMap<String?, String?>()
    /**
     * Uploaded audio entries, shared by reference as the voice adapter's dataList. Its size
     * enforces the limit of three recordings.
     */
    val urls = ArrayList<FollowAudio>()
    /**
     * Local paths of recordings already sent for upload, shared with the adapter as exsitFilePath
     * and used to reject duplicates.
     */
    val filepath = ArrayList<String>()
    /**
     * This starts as an empty instance and is replaced only when the route parameter parses, so
     * its id, stage and phone fields may be null.
     */
    private var routerInfo = ClientDetailRoutePageInfo()

    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException, for
     * example in saveClick.
     */
    private lateinit var createFollowViewModel: CreateFollowViewModel

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        databinding.baseCreateFollowPersenter = this
        // The safe cast leaves the binding's UI model null when the first view model's value is
        // not a BaseCreateFollowUIModel.
        databinding.baseCreateFollowUIModel = viewModels[0].liveData.value as? BaseCreateFollowUIModel
        (context as? Activity)?.apply {
            RouteParamUtil.parseRouteParam(intent, ClientDetailRoutePageInfo::class.java)?.run {
                routerInfo = this
            }
        }
        createFollowViewModel = getViewModel(CreateFollowViewModel::class.java) as CreateFollowViewModel
        initVoiceList()
        initPicList()
    }

    private fun initVoiceList() {
        voicePlayListAdapter = VoicePlayListAdapter(context)
        voicePlayListAdapter?.exsitFilePath = filepath
        voicePlayListAdapter?.dataList = urls
        databinding.voiceList.adapter = voicePlayListAdapter
        setOnRecordListener(object : BaseCreateFollowPersenter.OnRecordListener {
            override fun onRecordSuccess(url: String, voiceTimeLength: Int) {
                // Recordings that arrive once three uploads exist are silently ignored. This
                // matches the check in onClickVoiceRecrod.
                if (urls.size < 3) {
                    var isUrlExist = false
                    for (followAudio in urls) {
                        if (followAudio.audioFilePath == url) {
                            isUrlExist = true
                        }
                    }
                    // The path is recorded before any upload result arrives, so a repeat of the
                    // same path is skipped. For example, if "a.amr" arrives twice, the first call
                    // adds it and uploads it, and the second finds it in filepath, sets isUrlExist
                    // and uploads nothing.
                    if (!filepath.contains(url)) {
                        filepath.add(url)
                    } else {
                        isUrlExist = true
                    }
                    if (!isUrlExist) {
                        (context as AppCompatActivity).run {
                            // This throws if the context is not an AppCompatActivity. It obtains
                            // the view model instance scoped to that activity and always passes
                            // position 0.
                            ViewModelProviders.of(this).get(FieldComponentViewModel::class.java)
                                .requestVoiceUpload(0, url, routerInfo.id, voiceTimeLength)
                        }
                    }

                }
            }
        })
    }

    /**
     * Only completed uploads in urls are counted, so recordings still uploading do not count
     * toward the limit.
     */
    override fun onClickVoiceRecrod(view: View) {
        if (urls.size >= 3) {
            ToastUtil.showCenter("语音文件已达上限")
        } else {
            super.onClickVoiceRecrod(view)
        }

    }

    private fun initPicList() {
        picSelectListAdapter = PicUploadListAdapter(context)
        picSelectListAdapter?.setImageSelectedListener(object : PicUploadListAdapter.OnImageSelectedListener {
            override fun onImageSelected(list: ArrayList<String>) {
                for ((i, mUrl) in list.withIndex()) {
                    var url = mUrl
                    if (url.startsWith("file://")) {
                        url = url.replaceFirst("file://", "")
                    }
                    if (mImageHashMap[url] == null) {
                        (context as AppCompatActivity).run {
                            (ViewModelProviders.of(this).get(FieldComponentViewModel::class.java)).requestUpload(i, url)
                        }
                    }
                }
            }
        })
        databinding.fieldUploadGird.adapter = picSelectListAdapter
        picSelectListAdapter?.setDataList(localImageList)
    }

    /**
     * The position is ignored. The upload result is keyed by the image's local file path.
     */
    override fun refreshPicData(position: Int, mUrl: String?, filePath: String?) {
        mImageHashMap[filePath] = mUrl
    }

    override fun refreshVoiceData(position: Int, mUrl: String?, filePath: String?, voiceTimeLength: Int?) {
        // A null URL adds nothing. The path still stays in filepath, so the same file is not
        // uploaded again.
        if (mUrl != null) {
            urls.add(FollowAudio().apply {
                followAudioList = mUrl
                audioDurationList = voiceTimeLength.toString()
                audioFilePath = filePath
            })
            voicePlayListAdapter?.notifyDataSetChanged()
        }
    }


    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // The image grid is redrawn each time the screen resumes.
        picSelectListAdapter?.notifyDataSetChanged()
    }

    /**
     * These location fields are set by the picker result in locationAjust. saveClick sends the
     * address and coordinates only when isDisplayLocation is true.
     */
    var isDisplayLocation = false
    var mCheckInAddress: String? = null
    var currentLatitude: Double? = null
    var currentLongitude: Double? = null

    private var isHasSetCurrentAd = false
    override fun saveClick(view: View) {
        val mImagePathArrayList = picSelectListAdapter?.dataList

        val mImageUrlList = ArrayList<String>()
        mImagePathArrayList?.forEach { filePath ->
            val path = if (filePath.startsWith("file://")) {
                filePath.replaceFirst("file://", "")
            } else {
                filePath
            }
            mImageHashMap[path].apply {
                if (this != null) mImageUrlList.add(this)
            }
        }
        val clientIds = ArrayList<String>()
        // clientIds stays empty when the route gave no id.
        routerInfo.id?.apply {
            clientIds.add(this)
        }
        // The voice list is the adapter's dataList, which is the same urls list. The three
        // location arguments are null unless a location is shown.
        createFollowViewModel.onCommit(clientIds, routerInfo.stage, mImageUrlList, voicePlayListAdapter?.dataList,
                if (isDisplayLocation) databinding.locationAddress.text.toString() else null,
                if (isDisplayLocation) currentLatitude.toString() else null,
                if (isDisplayLocation) currentLongitude.toString() else null,
                routerInfo.phoneNumber,
                routerInfo.contactId,
                routerInfo.callId
        )
    }

    override fun addresslocation(view: View) {
        locationAjust(view)
    }

    fun locationAjust(view: View) {
        // The router opens only through the callback that runs when the permission check passes.
        // The second argument is null.
        SystemPermission.getInstance().check(PermissionConfig.SCENE_FOLLOW_RECORD_LOCATION, {
            WRouter.getInstance().build(
                    RoutePath.withParam(
                            "/common/location/ajust", hashMapOf(
                            "latitude" to if (isDisplayLocation) this.currentLatitude else null,
                            "longitude" to if (isDisplayLocation) this.currentLongitude else null,
                            "title" to "所在位置",
                            "pageFrom" to "/client/private/createfollow"
                    )
                    )
            )
                    .withRequestCode(10088)
                    .withActivityEventListener(object : IActivityEventListener {
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // The request code is checked again, and a cancelled result or one
                            // without data changes nothing.
                            if (requestCode == 10088 && resultCode == Activity.RESULT_OK && data != null) {
                                val poiItem = data.getParcelableExtra<PoiItem>("poiItemInfo")

                                if (poiItem != null) {
                                    //没有数据
                                    if (poiItem!!.getTitle().isNullOrEmpty() && poiItem!!.snippet.isNullOrEmpty() && poiItem!!.latLonPoint == null) {
                                        // A POI with no title, no snippet and no coordinates
                                        // clears the location and restores the default label,
                                        // colour and icon.
                                        isDisplayLocation = false
                                        databinding.locationAddress.text = "所在位置"
                                        databinding.locationAddress.setTextColor(context.resources.getColor(R.color.black))
                                        databinding.iconLocation.setImageDrawable(context.resources.getDrawable(R.drawable.location_unselected))
                                    } else {
                                        //有数据定位
                                        databinding.locationAddress.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
                                        databinding.iconLocation.setImageDrawable(context.resources.getDrawable(R.drawable.location_selected))
                                        isDisplayLocation = true
                                        // The city name and snippet are joined with no separator,
                                        // so "X" and "Y" give "XY".
                                        mCheckInAddress = poiItem!!.cityName + poiItem!!.snippet
                                        mCheckInAddress?.apply {
                                            databinding.locationAddress.text = this
                                        }
                                        // Coordinates change only when the POI has a point.
                                        // Otherwise the previous latitude and longitude are kept,
                                        // even though the address has changed.
                                        poiItem!!.latLonPoint?.apply {
                                            latitude
                                            longitude
                                            currentLatitude = poiItem!!.latLonPoint.latitude
                                            currentLongitude = poiItem!!.latLonPoint.longitude
                                        }

                                    }
                                }
                            }
                        }
                    })
                    .navigation()
        }, null)
    }

}
