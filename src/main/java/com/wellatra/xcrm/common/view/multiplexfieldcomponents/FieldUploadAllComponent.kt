/*
 * A LinearLayout that wraps one FileListView and handles its add button. Once storage and camera
 * permissions are held, it opens an image picker that has an extra "choose from local file" entry.
 * Picked images of up to 10 MB are passed out through onImageAdd, and files of up to 100 MB chosen
 * in a routed FileSelectFragment go out through onFileAdd. Nothing picked is put into the list
 * here, so callers must push list contents with setImgPathList, as JSON strings of
 * FileListView.FileElement, and read them back with getImgPathList.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.image.ImagePicker.ImagePickerCallback
import com.wellatra.library.groups.image.ImagePicker.ImagePickerConfig
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.upload.fragment.FileSelectFragment
import com.wellatra.xcrm.common.view.FileListView
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog

import java.io.File

/**
 * description 字段上传全部类型组件
 **/
class FieldUploadAllComponent : LinearLayout {
    /**
     * 是否可以编辑状态
     */
    var isCanEdit = true

    /**
     * 最大可添加素材个数
     */
    var maxCount = 0
        set(value) {
            // The default 0 goes straight into the backing field without running this setter, so
            // fileListView is only touched when a caller assigns maxCount, after construction.
            field = value
            // The list view's item limit and the cap applied in setImgPathList both follow this
            // one value.
            fileListView.maxRowsItemCount = value
        }

    /**
     * 单个文件大小限制
     */
    private val fileLimite = 10L * 1024 * 1024

    /**
     * 附件块文件大小限制
     */
    private val attachmentFileLimit = 100L * 1024 * 1024

    /**
     * 可以不用压缩的图片需要小于0.6M
     */
    private val COMPRESS_SIZE = 629145L

    /**
     * One picker per component; every press of the add button reuses it.
     */
    private var imagePicker = ImagePicker()

    /**
     * 图片添加回调
     */
    var onImageAdd: ((String) -> Unit)? = null

    /**
     * 文件添加回调
     */
    var onFileAdd: ((String) -> Unit)? = null

    /**
     * Every constructor assigns this before calling initFileListView, which reads it at once.
     */
    private var fileListView: FileListView

    /**
     * item 被删除时回调
     */
    var onItemDeleteClick: ((View, elements: List<FileListView.FileElement>) -> Unit)? = null
        set(value) {
            // initFileListView copies this callback only once, at construction, so a later
            // assignment has to forward it here to reach the list view.
            field = value
            fileListView.onItemDeleteClick = value
        }

    /**
     * All four constructors build the same list view and differ only in which super constructor
     * they call.
     */
    constructor(context: Context) : super(context) {
        fileListView = FileListView(this.context).apply {
            maxRowsItemCount = 4
        }
        addView(fileListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        initFileListView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        fileListView = FileListView(this.context).apply {
            maxRowsItemCount = 4
        }
        addView(fileListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        initFileListView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        fileListView = FileListView(this.context).apply {
            maxRowsItemCount = 4
        }
        addView(fileListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        initFileListView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        fileListView = FileListView(this.context).apply {
            maxRowsItemCount = 4
        }
        addView(fileListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        initFileListView()
    }

    private fun initFileListView() {
        with(fileListView) {
            // maxCount is still 0 when this runs from a constructor, so this replaces the 4 set
            // just before until a caller assigns maxCount.
            maxRowsItemCount = this@FieldUploadAllComponent.maxCount
            // The picker opens straight away only when all three permissions are already held;
            // otherwise they are requested, and the picker opens only from the granted callback.
            onAddClick = {
                if (APermission.getInstance().hasSelfPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    showImagePick()
                } else {
                    APermission.getInstance().checkAndRequestPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        listener = object : ICheckRequestPermissionsListener {
                            // A plain denial leaves the component as it was, and no picker is
                            // shown.
                            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                            }

                            override fun onPermissionGranted(permissions: Array<String>) {
                                showImagePick()
                            }

                            override fun onPermissionShouldRationale(permissions: Array<String>) {
                                // Both buttons get the dialog back by casting their clicked view's
                                // tag, so they rely on UIAlertDialog storing itself there.
                                UIAlertDialog(this@FieldUploadAllComponent.context).apply {
                                    title("温馨提示")
                                    message("没有权限，点击确定去设置")
                                    // 左侧按钮
                                    leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                                        txt = "取消"
                                        txtColor = "#4F7AFD"
                                        onClick = View.OnClickListener { view ->
                                            (view.tag as UIAlertDialog).dismiss()
                                        }
                                    })

                                    // 右侧按钮
                                    rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                                        txt = "去设置"
                                        onClick = View.OnClickListener {
                                            (it.tag as UIAlertDialog).dismiss()
                                            // The dialog is dismissed first, then the app's system
                                            // settings page is opened so the user can grant
                                            // permissions by hand.
                                            APermission.getInstance().goToAppDetail()
                                        }
                                    })

                                    // Back and outside touches are disabled, so the dialog closes
                                    // only through one of its two buttons.
                                    setCancelable(false)
                                    setCanceledOnTouchOutside(false)
                                    show()
                                }
                            }
                        }
                    )
                }
            }
            onItemDeleteClick = this@FieldUploadAllComponent.onItemDeleteClick
        }
    }

    /**
     * 打开图片选择框
     */
    fun showImagePick() {
        Log.d("TAG", "showImagePick: ")
        // The picker is attached to the current top activity; if there is none, the call does
        // nothing.
        ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity?.also {
            // The trailing string array adds one extra option to the picker, and choosing an extra
            // option, whatever its index, goes to selectFile.
            imagePicker.showImagePicker(
                it,
                ImagePickerConfig(
                    crop = false,
                    compressSize = COMPRESS_SIZE
                ).apply {
                    returnData = false
                },
                object : ImagePickerCallback {
                    // A null file is dropped with no message.
                    override fun onSuccess(file: File?) {
                        file?.run {
                            // fileLimite is 10 × 1024 × 1024 = 10,485,760 bytes, so a 12 MB photo
                            // shows the toast and onImageAdd is not called; a file of exactly that
                            // size is accepted.
                            if (length() > this@FieldUploadAllComponent.fileLimite) {
                                ToastUtil.showCenter("上传文件最大支持10M！")
                            } else {
                                this@FieldUploadAllComponent.onImageAdd?.invoke(absolutePath)
                            }
                        }
                    }

                    override fun onError(errMsg: String) {

                    }
                },
                listOf(
                    "从本地文件选择"
                ).toTypedArray()
            ) { which ->
                selectFile()
            }
        }
    }

    /**
     * 跳转到fileSelectFragment
     */
    private fun selectFile() {
        // The file selector, like the picker, is hosted by the current top activity rather than by
        // this view's own context.
        val activity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity

        // The fragment is looked up by route path; a null or non-FileSelectFragment result leaves
        // fileSelectorFragment null and nothing is shown.
        activity?.run {
            // path to find Fragment
            val fileSelectorFragment =
                WRouter.getInstance().build("/common/fileSelector").navigation() as? FileSelectFragment

            // 添加文件block
            fileSelectorFragment?.setSelectCallback { files: ArrayList<String> ->
                if (files.isNotEmpty()) {
                    // Only the first selected path is checked and passed on; attachmentFileLimit
                    // is 104,857,600 bytes, so a 150 MB file only shows the toast.
                    if (File(files[0]).length() > this@FieldUploadAllComponent.attachmentFileLimit) {
                        ToastUtil.showCenter("上传文件最大支持100M！")
                    } else {
                        this@FieldUploadAllComponent.onFileAdd?.invoke(files[0])
                    }
                }
            }

            // A fragment transaction needs supportFragmentManager, so when the top activity is not
            // an AppCompatActivity the selector is never added.
            val compatActivity: AppCompatActivity? = if (this is AppCompatActivity) {
                this
            } else {
                null
            }
            // 开始添加
            if (fileSelectorFragment != null) {
                // The fragment is added by tag with no container, so it carries no view of its own
                // in the layout.
                compatActivity?.supportFragmentManager?.beginTransaction()
                    ?.add(fileSelectorFragment, "TAG_FILE_SELECT_FRAGMENT")
                    ?.commit()
            }
        }
    }

    /**
     * 补全图片前缀
     */
    private fun spliceImgUrl(originUrl: String): String {
        return if (originUrl.isNullOrEmpty()) originUrl
        else if (originUrl.startsWith("http://") || originUrl.startsWith("https://") || originUrl.startsWith(
                "file://"
            )
        )
            originUrl
        else "file://$originUrl"
    }

    /**
     * 设置图片列表
     * @param imgPathList 图片列表，每项为FileElement的JSON字符串
     */
    fun setImgPathList(imgPathList: MutableList<String>) {
        // Only the first maxCount entries are kept; for example, with maxCount 3 and five entries,
        // entries 0–2 are kept and the loop stops at index 3, while maxCount 0 keeps none.
        val imgList = mutableListOf<String>()
        for ((index, imgPath) in imgPathList.withIndex()) {
            if (index < maxCount) {
                imgList.add(imgPath)
            } else {
                break
            }
        }
        // The existing items are cleared first, so this call replaces the list's contents rather
        // than appending to them.
        fileListView.removeItemView()
        fileListView.addMutilItemView(imgList.map {
            // Each string must be a JSON object that maps to FileListView.FileElement, since the
            // parsed objects are what the list view displays.
            WJSON.parseObject(
                it,
                FileListView.FileElement::class.java
            )
        }.toMutableList())
    }

    /**
     * This reverses setImgPathList: each element is serialised back to JSON, so the strings can be
     * fed straight back into setImgPathList.
     */
    fun getImgPathList(): MutableList<String> {
        return fileListView.elementList.map {
            WJSON.toJSONString(it)
        }.toMutableList()
    }
}
