/*
 * Binds one file message into a list row: setDate fills the sender and time header, picks an icon
 * from the file extension, formats the size and makes the row open a preview when tapped. The
 * preview path first asks APermission for the two storage permissions, and it routes to the
 * preview page only from the granted callback. Views are looked up once in init and reused on
 * every setDate call, so each call first resets the visibility it depends on.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R
import java.text.DecimalFormat

class WeChatProcessFileViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {
    var processFileLayout: LinearLayout
    var processFileImage: ImageView
    var processFileTitle: TextView
    var processFileUnsupport: TextView
    var processFileSubTitle: TextView
    var titleTimeText: TextView

    /**
     * Looks up each child view once; a missing id or a view of another type makes the cast throw
     * while the holder is built.
     */
    init {
        processFileLayout = itemView.findViewById<View>(R.id.processFileLayout) as LinearLayout
        processFileImage = itemView.findViewById<View>(R.id.processFileImage) as ImageView
        processFileTitle = itemView.findViewById<View>(R.id.processFileTitle) as TextView
        processFileUnsupport = itemView.findViewById<View>(R.id.processFileUnsupport) as TextView
        processFileSubTitle = itemView.findViewById<View>(R.id.processFileSubTitle) as TextView
        titleTimeText = itemView.findViewById<View>(R.id.title_time_text) as TextView
    }

    /**
     * Rebinds the row for info; a null info returns at once and leaves the views as the previous
     * bind set them. The sender name and time are joined with two spaces into the header.
     */
    fun setDate(info: WeChatProcessInfo?, unionId: String?) {
        if (info == null) {
            return
        }
        // The header uses color_4161c5 when the message sender equals unionId and color_666666
        // otherwise; if both are null they compare equal and color_4161c5 is used.
        if (info.from == unionId) {
            titleTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_4161c5))
        } else {
            titleTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }
        titleTimeText.setText(info.fromname + "  " + info.msgtime)
        // Both file areas are hidden first so a reused holder does not keep the layout or notice
        // from its previous item; when a file is present, exactly one of them is shown again
        // below.
        processFileLayout.setVisibility(View.GONE)
        processFileUnsupport.setVisibility(View.GONE)

        info.file?.let {
            // Matching uses String equality, so it is case-sensitive: "PDF" or a null extension
            // falls through to the unsupported branch.
            when (it.fileext) {
                "doc", "docx", "dox" -> {
                    processFileLayout.setVisibility(View.VISIBLE)
                    processFileImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.image_file_word
                        )
                    )
                }
                "ppt", "pptx" -> {
                    processFileLayout.setVisibility(View.VISIBLE)
                    processFileImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.image_file_ppt
                        )
                    )
                }
                "xls", "xlsx" -> {
                    processFileLayout.setVisibility(View.VISIBLE)
                    processFileImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.image_file_xlsx
                        )
                    )
                }
                "pdf" -> {
                    processFileLayout.setVisibility(View.VISIBLE)
                    processFileImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.image_file_pdf
                        )
                    )
                }
                else -> {
                    // Unsupported types show only the notice built from the file name; the layout
                    // stays hidden, so the title, size and click listener set below are not
                    // visible for them.
                    processFileUnsupport.setVisibility(View.VISIBLE)
                    processFileUnsupport.setText(it.filename + "【不支持的文件类型】")
                }
            }
            processFileTitle.setText(it.filename)
            // A null fileSize passes null text, which a TextView shows as empty.
            processFileSubTitle.setText(it.fileSize?.let { size -> getNetFileSizeDescription(size) })
            // The listener captures this bind's file, so a tap previews the file that was bound
            // last.
            processFileLayout.setOnClickListener { _ ->
                gotoPreFile(it.filename, it.url)
            }
        }
    }

    /**
     * Picks the largest unit the size reaches and formats it with one decimal place, e.g. 1536
     * gives 1536 / 1024 = 1.5 and "1.5KB", and 5242880 gives "5.0MB". Below 1024 the raw byte
     * count is used, so 500 gives "500B", and zero or negative sizes give "0B".
     */
    private fun getNetFileSizeDescription(size: Long): String {
        val bytes = StringBuffer()
        val format = DecimalFormat("###.0")
        when {
            // The thresholds are Int products; 1024 * 1024 * 1024 still fits in an Int, and it is
            // widened to Long when compared with size.
            size >= 1024 * 1024 * 1024 -> {
                val i = (size / (1024.0 * 1024.0 * 1024.0))
                bytes.append(format.format(i))
                bytes.append("GB")
            }
            size >= 1024 * 1024 -> {
                val i = (size / (1024.0 * 1024.0))
                bytes.append(format.format(i))
                bytes.append("MB")
            }
            size >= 1024 -> {
                val i = (size / 1024.0)
                bytes.append(format.format(i))
                bytes.append("KB")
            }
            size < 1024 -> {
                if (size <= 0) {
                    bytes.append("0B")
                } else {
                    bytes.append(size.toInt())
                    bytes.append("B")
                }
            }
        }
        return bytes.toString()
    }

    /**
     * 进入预览文档页面
     * @param fileName 文件名称
     * @param fileAddress 文件地址
     */
    private fun gotoPreFile(fileName: String?, fileAddress: String?) {
        // Without both a name and an address nothing happens, not even the permission request.
        if (fileName.isNullOrEmpty() || fileAddress.isNullOrEmpty()) {
            return
        }
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // What follows depends on the callback: granted routes to the preview page, and the
        // rationale case shows a dialog.
        APermission.getInstance().checkAndRequestPermissions(*permissions,
            listener = object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<out String>) {
                    // The address goes into the bundle under "fileUrl" and the name under
                    // "fileName" for the "/common/prefile" route.
                    WRouter.getInstance()
                        .build("/common/prefile")
                        .withBundle(Bundle().apply {
                            putString("fileUrl", fileAddress)
                            putString("fileName", fileName)
                        })
                        .navigation()
                }

                override fun onPermissionShouldRationale(permissions: Array<out String>) {
                    // The dialog needs an activity, so it is built on the current top activity; if
                    // none is returned, no dialog appears.
                    ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity()
                        ?.let {
                            AlertDialog.Builder(it)
                                .setMessage("浏览文件需要存储权限哦~")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去开启") { dialog, _ ->
                                    dialog.dismiss()
                                    // The positive button dismisses the dialog before calling
                                    // APermission's goToAppDetail.
                                    APermission.getInstance().goToAppDetail()
                                }
                                .create().show()
                        }
                }

                override fun onPermissionDenied(refusedPermissions: Array<out String>) {

                }

            })
    }
}
