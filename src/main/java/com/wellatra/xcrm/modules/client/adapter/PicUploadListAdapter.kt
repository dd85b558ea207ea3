/*
 * Shows a list of picked image paths followed by an optional "add" cell, and lets the user add
 * images by camera or album, preview them, or delete them. Every cell reads from dataList, whose
 * last entry may be the ADD_TAG sentinel. notifyDataSetChanged re-appends the sentinel whenever
 * adding is allowed and fewer than maxCount entries remain, and setDataList strips it before
 * appending new paths. The add cell opens a two-item dialog, and each choice runs only after a
 * permission check. Its result flows back through setDataList and then to the registered
 * OnImageSelectedListener.
 */
package com.wellatra.xcrm.modules.client.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageActivity
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.uiphoto.entry.ImagePathInfo
import com.wellatra.xcrm.common.view.uiphoto.entry.ImageSelectorRouterParam
import com.wellatra.xcrm.modules.client.R
import java.io.File

class PicUploadListAdapter(val context: Context) : BaseAdapter() {

    /**
     * Backing list of image URIs or paths, possibly ending with ADD_TAG; it is only appended to or
     * trimmed, never replaced, so setDataList adds images rather than resetting them.
     */
    val dataList = ArrayList<String>()

    /**
     * Sentinel entry marking the add cell; any entry equal to this string is drawn as the add
     * cell.
     */
    val ADD_TAG: String = "add_tag"

    /**
     * Built once in init with a 2dp corner radius and reused for every image cell.
     */
    var mDisplayImageOptions: DisplayImageOptions?
    //是否允许添加图片
    var IsCanAdd = true
    var isShowDelBtn = true

    /**
     * Limit on the number of entries in dataList: with 9 and eight images the list holds eight
     * paths plus ADD_TAG, while nine images leave no add cell.
     */
    var maxCount = 9

    /**
     * Receives only the newly added paths, not the full list.
     */
    private var mListener: OnImageSelectedListener? = null

    //图片设置器
    private val imagePicker: ImagePicker by lazy {
        ImagePicker()
    }

    init {
        mDisplayImageOptions = DisplayImageOptions.Builder(context)
            .cornersRadius(DensityUtil.dp2px(2F))
            .build()
    }

    /**
     * 设置adapter数据
     */
    fun setDataList(images: List<String>) {
        // The sentinel is dropped first so new paths land before it, and notifyDataSetChanged puts
        // it back at the end if room remains.
        if (isAddTagEnd()) {
            dataList.removeAt(dataList.size - 1)
        }
        dataList.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * Every refresh passes through here, so deletes and additions both restore the add cell once
     * the list drops below maxCount; the isAddTagEnd check keeps repeated calls from appending a
     * second tag.
     */
    override fun notifyDataSetChanged() {
        if (IsCanAdd && dataList.size < maxCount && !isAddTagEnd()) {
            dataList!!.add(ADD_TAG)
        }
        super.notifyDataSetChanged()
    }

    private fun isAddTagEnd(): Boolean {
        // True only when the list is non-empty and its last entry is the sentinel; an empty list
        // yields false.
        return if (!dataList.isEmpty() && dataList[dataList.size - 1] == ADD_TAG) true else false
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rows reuse a convertView whose tag holds its ItemViewHolder, so both branches below reset
     * the click listener and the delete icon visibility to clear state left from another position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var viewHolder: ItemViewHolder?
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_adapter_pic, parent, false)
            viewHolder = ItemViewHolder(convertView)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ItemViewHolder
        }
        // The add cell hides its delete icon and opens the picker dialog instead of a preview.
        if (dataList[position] == ADD_TAG) {
            viewHolder.selectImage?.setImageDrawable(context.resources.getDrawable(R.drawable.add_tag_image))
            viewHolder.selectImage?.setOnClickListener {
                onAddClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            viewHolder.deleteImage?.visibility = View.INVISIBLE
        } else {
            ImageLoader.getInstance()
                .displayImage(dataList[position], viewHolder.selectImage, mDisplayImageOptions)
            viewHolder.selectImage?.setOnClickListener {
                // The sentinel is removed without a refresh so the preview receives only image
                // entries, and position still indexes the same image because the tag always sits
                // after all of them.
                if (dataList.size > 0 && dataList[dataList.size - 1] == ADD_TAG) {
                    dataList.removeAt(dataList.size - 1)
                }
                PreImageActivity.openActivity(context as Activity, dataList, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            viewHolder.deleteImage?.setOnClickListener {
                // position is the one captured when this row was bound; the refresh that follows
                // rebinds the rows so their captured indexes match the shortened list.
                dataList.removeAt(position)
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            viewHolder.deleteImage?.visibility = View.VISIBLE
        }
        return convertView
    }

    //选择图片
    private fun onAddClick() {
        val picMenuList = java.util.ArrayList<SelectMenuInfo>()
        SelectMenuInfo().run {
            title = "拍照"
            picMenuList.add(this)
        }

        SelectMenuInfo().run {
            title = "从相册选择"
            picMenuList.add(this)
        }

        // Menu order fixes the dialog positions: 0 is the camera entry and 1 the album entry.
        val optionDialog = UIOptionListDialog.createDefaultDialog(context, picMenuList)
        optionDialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
            override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                when (pos) {
                    0 -> {//拍照
                        val successCallback = {
                            takePhoto(context)
                        }
                        // takePhoto runs only from the success callback; no failure callback is
                        // passed.
                        SystemPermission.getInstance().check(
                            PermissionConfig.SCENE_FOLLOW_RECORD_TAKE_PHOTO,
                            successCallback,
                            null
                        )
                    }
                    1 -> {//相册
                        // The remaining allowance excludes the add cell: with maxCount 9 and the
                        // list [a, b, ADD_TAG], count is 9 - 2 = 7.
                        val successCallback: () -> Unit = {
                            // 剩余可选数量，不计入末尾的添加按钮
                            val count = maxCount - if (isAddTagEnd()) dataList.size - 1 else dataList.size
                            val param = ImageSelectorRouterParam().apply {
                                crop = false
                                single = false
                                maxCount = count
                                selectedImages = dataList
                            }
                            WRouter.getInstance()
                                .build(RoutePath.withParam("/common/imageselect", param))
                                .withRequestCode(2000)
                                .withActivityEventListener(object : IActivityEventListener {
                                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                        // Only a result for request code 2000 with RESULT_OK and
                                        // an intent is used, so a cancelled picker leaves the list
                                        // as it was.
                                        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
                                            // A missing extra or a value that is not an ArrayList
                                            // yields null and is ignored.
                                            val selectResult = data.getSerializableExtra("select_result") as? ArrayList<ImagePathInfo>
                                            if (selectResult != null) {
                                                val paths = ArrayList<String>()
                                                // dataList.size here still counts the sentinel, so
                                                // with [a, b, ADD_TAG] remain is 6, and the index <=
                                                // remain test keeps indexes 0 to 6, seven paths,
                                                // matching the free slots.
                                                val remain = maxCount - dataList.size
                                                selectResult.forEachIndexed { index, info ->
                                                    if (index <= remain) {
                                                        paths.add(info.originalPath)
                                                    }
                                                }
                                                // New paths are appended after the current images,
                                                // and the listener then receives just those paths.
                                                setDataList(paths)
                                                if (mListener != null) {
                                                    mListener?.onImageSelected(paths)
                                                }
                                            }
                                        }
                                    }
                                })
                                .navigation()
                        }
                        SystemPermission.getInstance().check(
                            PermissionConfig.SCENE_FOLLOW_RECORD_GO_ALBUM,
                            successCallback,
                            null
                        )
                    }
                }
            }
        })
        optionDialog.show()
    }

    /**
     * 拍照
     */
    private fun takePhoto(context: Context) {
        // The camera starts only when the adapter was built with an Activity context; otherwise
        // the tap does nothing.
        if (context is Activity) {
            imagePicker.takePicture(
                context,
                null,
                ImagePicker.ImagePickerConfig(false),
                object : ImagePicker.ImagePickerCallback {
                    override fun onSuccess(file: File?) {
                        if (file != null) {
                            setDataList(ArrayList<String>().apply {
                                add("file://" + file.absolutePath)
                            })

                            if (mListener != null) {
                                mListener?.onImageSelected(ArrayList<String>().apply {
                                    add(file.absolutePath)
                                })
                            }
                        }
                    }

                    // Capture errors are dropped, leaving the list unchanged.
                    override fun onError(errMsg: String) {

                    }
                })
        }
    }

    /**
     * Holds the image and delete icon views, found once at inflation, so getView skips repeated
     * lookups on reused rows.
     */
    class ItemViewHolder(view: View) {
        var selectImage: ImageView? = null
        var deleteImage: ImageView? = null

        init {
            selectImage = view.findViewById<ImageView>(R.id.selectImage)
            deleteImage = view.findViewById<ImageView>(R.id.deleteImage)
        }
    }

    /**
     * 设置图片选中监听
     */
    fun setImageSelectedListener(listener: OnImageSelectedListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        mListener = listener
    }

    interface OnImageSelectedListener {
        /**
         * 图片选中后调用
         */
        fun onImageSelected(list: ArrayList<String>)
    }
}
