/*
 * A fragment with no layout of its own that opens the system file picker as soon as its view is
 * requested and returns the chosen files as paths. The caller puts the "multiple" flag in the
 * arguments and sets a callback with setSelectCallback before the result arrives. openFileChooser
 * starts the picker only through the permission check. onActivityResult collects the returned
 * Uris, converts them with CacheUtil.getUriFilePath on an io thread, and passes the non-empty
 * paths to the callback on the main thread.
 */
package com.wellatra.xcrm.common.upload.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.util.CacheUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FileSelectFragment : Fragment() {

    private var isMultiple = false
    /**
     * Stays null until setSelectCallback is called. Results that arrive while it is null are still
     * converted, then dropped.
     */
    private var selectCallback: ((arrayList:ArrayList<String>) -> Unit)? = null

    val TAG = "FileSelect"

    @JvmField
    val FILE_SELECT_REQUEST_CODE =10001

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing Bundle or key means single selection. The picker opens again every time the
        // view is created.
        isMultiple = arguments?.getBoolean("multiple", false) ?: false
        openFileChooser()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun openFileChooser() {
        Log.d(TAG, "openFileChooser")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            this.type = "*/*"
            if (isMultiple) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)// 多选
            }
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // Deferred, so startActivityForResult runs only when SystemPermission's check for
        // SCENE_FOLLOW_RECORD_READ_FILE calls it. The third argument is passed as null.
        val function: () -> Unit = {
            startActivityForResult(intent, FILE_SELECT_REQUEST_CODE)
        }
        SystemPermission.getInstance().check(PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE,function,null)

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_SELECT_REQUEST_CODE) {
            val uriList = ArrayList<Uri>()
            // 单选结果在 data 中，多选结果在 clipData 中
            var hasOne = null == data?.data || null ==data?.data?.let{uriList.add(it)}!!
            if (hasOne && null != data){
                val clipData = data.clipData
                if (clipData != null && !clipData.itemCount.equals(0)){
                    for (index in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(index)
                        // Items without a Uri are skipped.
                        if (item != null && item.uri != null) {
                            uriList.add(item.uri)
                        }
                    }
                }
            }
            // 在 io 线程把 Uri 转为文件路径，主线程回调
            Flowable.just(uriList).subscribeOn(Schedulers.io()).map {
                L.v(TAG,
                    "onActivityResult Flowable.map currentThread: ${Thread.currentThread().name}")
                // Uris whose path comes back null or empty are left out, so the callback can get
                // fewer paths than were picked, or an empty list.
                val pathList = ArrayList<String>()
                for (uri in uriList) {
                    val path = CacheUtil.getUriFilePath(uri)
                    if (!path.isNullOrEmpty()){
                        pathList.add(path)
                    }
                }
                pathList
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                L.v(TAG,
                    "onActivityResult Flowable.subscribe currentThread: ${Thread.currentThread().name}")
                // Runs on the main thread. Does nothing if no callback was set.
                selectCallback?.invoke(it)
            },{
                // Conversion errors are only printed, and the callback is not called.
                it.printStackTrace()
            })

        }
    }

    fun setSelectCallback(callback: (arrayList:ArrayList<String>) -> Unit){
        this.selectCallback = callback
    }

}
