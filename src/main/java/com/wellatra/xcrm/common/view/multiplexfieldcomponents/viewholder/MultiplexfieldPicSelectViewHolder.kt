/*
 * Binds an image-upload field into a row: a title, a FieldUploadPicComponent and a bottom divider.
 * The isCanEdit flag is shared between setCanEdit and changeShowHiddenUploadView. Call setCanEdit
 * before changeShowHiddenUploadView, because visibility is decided from the flag as stored at that
 * moment. The image list, max count, picture listener and added images pass straight to the upload
 * component. The title and its required-star marker come from the field info.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldUploadPicComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.IOnPicListener
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldPicSelectViewHolder(itemView: View, context: Context) :
        BaseRecyclerViewHolder(itemView, context) {
    var layout: LinearLayout = itemView.findViewById(R.id.ll_field_upload_layout)
    var upLoadView: FieldUploadPicComponent = itemView.findViewById(R.id.field_upload_pic)
    var titleText: TextView = itemView.findViewById(R.id.field_upload_title)
    var bottomLine: View = itemView.findViewById(R.id.bottomLine)
    /**
     * Defaults to editable, so a row whose caller never calls setCanEdit keeps the upload view and
     * divider visible.
     */
    private var isCanEdit = true

    fun isCanEdit(): Boolean {
        return isCanEdit
    }

    fun setCanEdit(canEdit: Boolean) {
        isCanEdit = canEdit
        upLoadView.isCanEdit = canEdit
        // Only the read-only case changes the title's colour and size.
        if (!canEdit) {
            titleText.setTextColor(context.resources.getColor(R.color.color_999999))
            titleText.textSize = 14f
        }
    }

    fun setCompentData(info: MultiplexfieldInfo) {
        titleText.text = info.fieldName

        // Only an editFillFlag of exactly 1 shows the red star. Null or any other value clears the
        // drawables, so a reused row drops a star left over from an earlier item.
        if (info.editFillFlag != null && info.editFillFlag != null && info.editFillFlag == 1) {
            val drawable: Drawable =
                context.resources.getDrawable(R.drawable.ic_red_star_icom)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            titleText.setCompoundDrawables(null, null, drawable, null)
        } else {
            titleText.setCompoundDrawables(null, null, null, null)
        }
    }

    fun setImgPathList(imgPathList: List<String>?) {
        // A null list leaves the images already in the component as they are.
        imgPathList?.apply {
            upLoadView.setImgPathList(this)
        }
    }

    /**
     * Editable rows always show the upload view and divider. Read-only rows hide the divider, and
     * hide the upload view only when there are no images (null or empty). For example, a read-only
     * row with two paths shows the view without the line.
     */
    fun changeShowHiddenUploadView(imgPathList: List<String>?) {
        if (isCanEdit) {
            upLoadView.visibility = View.VISIBLE
            bottomLine.visibility = View.VISIBLE
        } else {
            bottomLine.visibility = View.GONE
            if (imgPathList == null || imgPathList.isEmpty()) {
                upLoadView.visibility = View.GONE
            } else {
                upLoadView.visibility = View.VISIBLE
            }
        }
    }

    fun setOnPicListener(iOnPicListener: IOnPicListener?) {
        upLoadView.iOnPicListener = iOnPicListener
    }

    fun addImg(imgPath: String?) {
        upLoadView.addImg(imgPath)
    }

    fun setUpLoadCount(upLoadCount: Int?) {
        // A null count keeps the previous maximum.
        upLoadCount?.let {
            upLoadView.maxCount = upLoadCount
        }
    }

}
