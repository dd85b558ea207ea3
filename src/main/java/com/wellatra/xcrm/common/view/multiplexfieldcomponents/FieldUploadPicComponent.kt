package com.wellatra.xcrm.common.view.multiplexfieldcomponents

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.uis.DragLinearView
import com.wellatra.library.groups.uis.DragLinearView.ImageTagElement
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import java.io.File
import java.util.LinkedList
import kotlin.math.ceil

/**
 * 复用字段-上传图片
 */
class FieldUploadPicComponent : LinearLayout {
    //上传文件限制，默认10MB
    private val fileLimite = (1024 * 1024 * 10).toLong()
    /**
     * Truncates 1024*1024*0.6 = 629145.6 to 629145 bytes and passes it to ImagePickerConfig in
     * showImagePick.
     */
    private val COMPRESS_SIZE = (1024 * 1024 * 0.6).toLong()

    /**
     * When set, picked files are passed to onAddFile and never added to the grid here, and
     * deletions are reported through onDelItem.
     */
    var iOnPicListener: IOnPicListener? = null

    private var dragLinearView: DragLinearView
    /**
     * Also gates the add-tile toggling on count changes and the maxCount trimming in
     * setImgPathList.
     */
    var isCanEdit: Boolean = true //是否可编辑
        set(value) {
            field = value
            dragLinearView.setShowAddImg(isCanEdit)
            dragLinearView.setShowDelBtn(isCanEdit)
        }

    //最大图片数量
    var maxCount: Int = 0
        set(value) {
            field = value
            // Rows are ceil(maxCount / 4) with a floor of 1: maxCount 9 gives ceil(2.25) = 3 rows,
            // and maxCount 0 gives 1.
            dragLinearView.setMaxRows(
                Math.max(
                    ceil((value.toFloat() / dragLinearView.maxRowsItemCount).toDouble()).toInt(),
                    1
                )
            )

            //设置图片的具体宽高
            val viewWidth = this.paddingLeft + this.paddingRight + marginLeft + marginRight+
                    if (parent != null && parent is ViewGroup && (parent as ViewGroup).getLayoutParams() != null && (parent as ViewGroup).getLayoutParams() is  MarginLayoutParams) ((parent as ViewGroup).getLayoutParams() as MarginLayoutParams).leftMargin + ((parent as ViewGroup).getLayoutParams() as MarginLayoutParams).rightMargin + (parent as ViewGroup).paddingLeft  + (parent as ViewGroup).paddingRight else 0

            // Integer division into four equal squares: a 1080 px screen with 80 px taken gives
            // 1000 / 4 = 250 px items.
            val itemWidth = (DensityUtil.getScreenWidth() - viewWidth) / dragLinearView.maxRowsItemCount
            dragLinearView.setItemSize(itemWidth, itemWidth)
        }

    private val imagePicker = ImagePicker()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs for every constructor and creates dragLinearView before any setter can touch it; the
     * add tile and delete buttons start visible until isCanEdit changes them.
     */
    init {
        dragLinearView = DragLinearView(context)
        dragLinearView.setMaxRowsItemCount(4)
        dragLinearView.setShowAddImg(true)
        dragLinearView.setShowDelBtn(true)
        // 屏蔽排序拖动
        dragLinearView.setDisableDrag(true)

        // -1 for both width and height is MATCH_PARENT.
        addView(dragLinearView, -1, -1)

        initDragLinearView()
    }

    private fun initDragLinearView() {
        dragLinearView.setOnAddClickListener {
            // All three permissions must already be held to open the picker at once; otherwise
            // PermissionListener handles the request result.
            if (APermission.getInstance().hasSelfPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                showImagePick()
            } else {
                APermission.getInstance()
                    .checkAndRequestPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        listener = PermissionListener(this)
                    )
            }
        }
        // Only a count equal to maxCount hides the add tile: with maxCount 3, counts 0, 1 and 2
        // show it and 3 hides it.
        dragLinearView.setOnItemChangeListener { count ->
            if (!isCanEdit) {
                return@setOnItemChangeListener
            }
            //数量达到上限时隐藏添加按钮，否则显示
            if (count == 0) {
                dragLinearView.setShowAddImg(true)
            } else if (count == maxCount) {
                dragLinearView.setShowAddImg(false)
            } else {
                dragLinearView.setShowAddImg(true)
            }
        }
        dragLinearView.setOnItemViewListener(object : DragLinearView.OnItemViewListener {
            override fun onDelItem(itemView: View?, tag: Any?) {
                iOnPicListener?.onDelItem(tag?.toString())
            }

            override fun onAddItem(imageView: ImageView?, tag: Any?) {
                with(tag.toString()) {
                    // Empty tags skip loading, and other tags become a loadable URL through
                    // spliceImgUrl.
                    if (isNullOrEmpty()) return
                    ImageLoader.getInstance().displayImage(spliceImgUrl(this), imageView, null)
                }
            }

            // Opens the full-screen viewer with the same URL form used for the thumbnail.
            override fun onItemClick(itemView: View?, tag: Any?) {
                ShowPhotoActivity.startActivity(
                    context,
                    spliceImgUrl(tag.toString())
                )
            }

        })
    }

    /**
     * A grant opens the picker and a rationale shows a dialog that leads to the app settings page;
     * a denial does nothing.
     */
    private class PermissionListener(private val owner: FieldUploadPicComponent) :
        ICheckRequestPermissionsListener {
        override fun onPermissionGranted(permissions: Array<out String>) {
            owner.showImagePick()
        }

        override fun onPermissionShouldRationale(permissions: Array<out String>) {
            UIAlertDialog(owner.context).apply {
                title("温馨提示")
                message("没有权限，点击确定去设置")
                leftButton(
                    UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                        txt = "取消"
                        txtColor = "#4F7AFD"
                        // The dialog is read back from the clicked view's tag so that it can be
                        // dismissed.
                        onClick = View.OnClickListener { v ->
                            (v.tag as UIAlertDialog).dismiss()
                        }
                    }
                )
                rightButton(
                    UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                        txt = "去设置"
                        onClick = View.OnClickListener { v ->
                            (v.tag as UIAlertDialog).dismiss()
                            APermission.getInstance().goToAppDetail()
                        }
                    }
                )
                // The dialog can only be closed through one of its two buttons.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }

        override fun onPermissionDenied(refusedPermissions: Array<out String>) {
        }

    }

    internal fun showImagePick() {
        //获取当前最顶级的Activity，然后用其上下文启动照相机界面
        val activity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        // If no top activity is tracked, nothing is shown.
        activity?.apply {
            imagePicker.showImagePicker(
                this,
                ImagePicker.ImagePickerConfig(false, COMPRESS_SIZE).apply {
                    returnData = false
                },
                object : ImagePicker.ImagePickerCallback {
                    override fun onSuccess(imgFile: File?) {
                        if (imgFile == null) {
                            return
                        }
                        // Files over 10,485,760 bytes raise a toast and are dropped.
                        if (imgFile.length() > fileLimite) {
                            ToastUtil.showCenter("上传文件最大支持10M！")
                            return
                        }
                        // With a listener, only the absolute path is passed on and the grid is not
                        // changed here; addImg can add it later.
                        if (iOnPicListener != null) {
                            iOnPicListener?.onAddFile(imgFile.absolutePath)
                        } else {
                            val tempList: MutableList<ImageTagElement> = LinkedList()
                            tempList.add(ImageTagElement(null, imgFile.absolutePath))
                            dragLinearView.addMutilItemView(tempList, false)
                        }
                    }

                    // Picker errors are ignored.
                    override fun onError(errMsg: String) {

                    }
                })
        }
    }

    private fun spliceImgUrl(originUrl: String?): String? {
        if (originUrl.isNullOrEmpty()) return originUrl
        if (!originUrl.startsWith("http://") && !originUrl.startsWith("https://") && !originUrl.startsWith(
                "file://"
            )
        ) {
            return "file://$originUrl"
        }
        return originUrl
    }

    /**
     * 图片路径
     */
    fun setImgPathList(imgPathList: List<String>) {
        var imgPathList: List<String> = imgPathList
        // Only an editable field keeps just the first maxCount paths; while maxCount is still 0
        // this keeps none.
        if (isCanEdit) {
            imgPathList = imgPathList.filterIndexed { index: Int, _: String -> index < maxCount }
        }
        // Clears all current items first, so the call replaces the grid's contents instead of
        // adding to them.
        dragLinearView.removeItemView()
        val tempList: MutableList<ImageTagElement> = LinkedList()
        for (url in imgPathList) {
            tempList.add(ImageTagElement(null, url))
        }
        dragLinearView.addMutilItemView(LinkedList(tempList), false)
    }

    fun addImg(imgPath: String?) {
        if (imgPath != null) {
            // Does nothing for null or when the grid already holds maxCount items.
            if (dragLinearView.itemCount >= maxCount) return
            val tempList: MutableList<ImageTagElement> = LinkedList()
            tempList.add(ImageTagElement(null, imgPath))
            dragLinearView.addMutilItemView(tempList, true)
        }
    }

    /**
     * Returns each item view's tag as a string in grid order; for files added here those tags are
     * absolute paths.
     */
    fun getImgPathList(): List<String> {
        val list: MutableList<String> = ArrayList()
        for (imgPicView in dragLinearView.itemViewList) {
            list.add(imgPicView.tag.toString())
        }
        return list
    }

}
