/*
 * Binds one attachment-selection row of a multiplex field form, made of a title label and an
 * upload view. setCompentData sets the title text and the required-star marker. isCanEdit is
 * pushed into the upload view and drives changeShowHiddenUploadView, so set it before calling that
 * method. The callbacks and the max count are handed straight to the upload view.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.Group
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.AdapterItemFileSelectBinding
import com.wellatra.xcrm.common.view.FileListView
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldAnnexSelectViewHolder(
    val binding: AdapterItemFileSelectBinding,
    context: Context
) : BaseRecyclerViewHolder(binding.root, context) {
    /**
     * The setter copies the flag to the upload view; only false restyles the title, to grey 14sp
     * text.
     */
    var isCanEdit = true
        set(value) {
            field = value
            binding.upLoadView.isCanEdit = value
            if (!value) {
                binding.titleText.setTextColor(context.resources.getColor(R.color.color_999999))
                binding.titleText.setTextSize(14f)
            }

        }

    val layout: Group = binding.layout

    fun setCompentData(info: MultiplexfieldInfo) {
        binding.titleText.text = info.fieldName
        info.let {
            // Only editFillFlag equal to 1 shows the star; null or any other value, such as 0,
            // clears every compound drawable.
            if (info.editFillFlag == null || info.editFillFlag != 1) {
                binding.titleText.setCompoundDrawables(null, null, null, null)

            } else {
                val drawable: Drawable =
                    context.resources.getDrawable(R.drawable.ic_red_star_icom)
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                binding.titleText.setCompoundDrawables(null, null, drawable, null)
            }

        }
    }


    /**
     * A null list leaves the upload view's current paths unchanged.
     */
    fun setImgPathList(list: ArrayList<String>?) {
        list?.let {
            binding.upLoadView.setImgPathList(it)
        }
    }

    fun changeShowHiddenUploadView(list: ArrayList<String>?) {

        // Editable rows always show the uploader and the divider. Read-only rows hide the divider
        // and show the uploader only when the list holds at least one path.
        if (isCanEdit) {
            binding.upLoadView.visibility = View.VISIBLE
            binding.bottomLine.visibility = View.VISIBLE
        } else {
            binding.bottomLine.visibility = View.GONE
            if (list == null || list.isEmpty()) {
                binding.upLoadView.visibility = View.GONE
            } else {
                binding.upLoadView.visibility = View.VISIBLE
            }
        }
    }

    fun setOnAdd(onAdd: (addCount: String) -> Unit) {
        binding.upLoadView.onImageAdd = onAdd
    }

    fun setOnFileAdd(onAdd: (addCount: String) -> Unit) {
        binding.upLoadView.onFileAdd = onAdd
    }

    fun setOnDelete(onDelete: (view: View, elements: List<FileListView.FileElement>) -> Unit) {
        binding.upLoadView.onItemDeleteClick = onDelete
    }

    /**
     * A null count keeps the upload view's existing limit.
     */
    fun setUpLoadCount(maxCount: Int?) {
        if (maxCount != null) {
            binding.upLoadView.maxCount = maxCount
        }
    }

}
