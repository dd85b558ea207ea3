/*
 * Shows a list of file rows below an add button, inflated from file_list_layout. Callers pass
 * batches of FileElement to addMutilItemView, which builds one row per element with a type icon,
 * name and size until maxRowsItemCount rows exist. elementList and itemCount track the rows added
 * and must stay in step with the list container; removeItemView resets all three. Add and delete
 * taps go to the onAddClick and onItemDeleteClick callbacks, and each tap is also reported to
 * SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.FileListItemLayoutBinding

class FileListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var inflater: LayoutInflater =LayoutInflater.from(context)
    /**
     * Number of rows added since the last removeItemView; it is compared with maxRowsItemCount to
     * cap the rows and to decide whether the add button is shown.
     */
    var itemCount=0
    /**
     * Row limit; if it stays at 0, any non-empty batch hides the add button.
     */
    var maxRowsItemCount=0

    val elementList = mutableListOf<FileElement>()
    val rootView:LinearLayout
    val addBtn: ImageView
    val list:LinearLayout
    init {
        rootView= inflater.inflate(R.layout.file_list_layout,this,true) as LinearLayout
        addBtn =rootView.findViewById(R.id.add)
        list =rootView.findViewById(R.id.list)
    }
    fun addMutilItemView(elements:List<FileElement>){
        if (elements.isEmpty()){
            return
        }

        // The button stays visible only if the whole batch still leaves room. For example, with a
        // limit of 9 and 3 rows, 5 new gives 8 < 9 and it stays visible; 6 new gives 9 and it is
        // hidden.
        addBtn.visibility=if (elements.size+itemCount<maxRowsItemCount)View.VISIBLE else View.GONE
        for (element in  elements){
            val binding=FileListItemLayoutBinding.inflate(inflater)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            binding.fileName.text=element.name
            binding.size.text=element.sizeStr
            binding.icon.setImageResource(
                when(checkFileType(element.url)){
                    "xls","xlsx"-> R.drawable.file_excel_icon
                    "doc","docx"-> R.drawable.file_word_icon
                    "ppt","pptx"-> R.drawable.file_ppt_icon
                    "txt"-> R.drawable.file_txt_icon
                    "pdf"-> R.drawable.file_pdf_icon
                    "mp3"-> R.drawable.file_audio_icon
                    "mp4"-> R.drawable.file_video_icon
                    "7z","zip","rar"-> R.drawable.file_zip_icon
                    "bmp","gif","jpg","png","tga","apng","jpeg","tiff"-> R.drawable.file_img_icon
                    "pages"-> R.drawable.file_pages_icon
                    "key"-> R.drawable.file_key_icon
                    "numbers"-> R.drawable.file_numbers_icon
                    else -> R.drawable.file_txt_icon
                }
            )
            // For the first row itemCount is 0, so the index is -1, which appends the row.
            list.addView(binding.root,itemCount-1,layoutParams)
            itemCount++
            elementList.add(element)

            // The element leaves elementList only when a delete callback is set, and that callback
            // receives the remaining list; the row view and itemCount are left to the caller.
            binding.delete.setOnClickListener {
                if (onItemDeleteClick!=null){
                    elementList.remove(element)
                    onItemDeleteClick?.invoke(binding.delete, elementList)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Stops partway through the batch once the limit is reached, so any later elements in
            // the batch are not added.
            if (itemCount==maxRowsItemCount){
                break
            }
        }
    }

    /**
     * Returns the text after the last dot, so "a/b.docx" gives "docx"; with no dot, lastIndexOf is
     * -1 and the whole url is returned. The matching above is case-sensitive, so "PDF" falls
     * through to the txt icon.
     */
    private fun checkFileType(url: String?): String {
        if (url == null||url.isEmpty()){
            return ""
        }
        val dot=url.lastIndexOf(".")

        if (dot>=url.length){
            return ""
        }

        return url.substring(dot+1,url.length)
    }

    fun removeItemView(){
        elementList.clear()
        list.removeAllViews()
        itemCount=0
    }
    /**
     * Setting this installs a click listener on addBtn that calls the lambda and then tracks the
     * click; setting it to null removes the listener.
     */
    var onAddClick:((v: View) -> Unit)?=null
        get() = field
        set(value) {
            addBtn.setOnClickListener(if (value!=null){v ->
                value.invoke(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }else null)
            field = value
        }
    var onItemDeleteClick:((v: View, data:List<FileElement>) -> Unit)?=null

    data class FileElement(
        var url: String? = null,
        var name: String? = null,
        var size: String? = null,
        var sizeStr: String? = null,
        var upload_time: String? = null,
        var create_user_id: Long? = null
    )
}
