/*
 * Shows a compact attachment area for a list of file entries. With more than one entry it shows a
 * header with the entry count and an arrow that expands or collapses a RecyclerView filled by the
 * nested adapter. With one entry it shows that file's icon and name directly, plus an inline audio
 * player when the name ends in .mp3. Each setDatas call rebuilds imageList and imageMapIndex,
 * which gotoPreView later reads to open the photo viewer at the right position. Taps on the single
 * row or on adapter rows go through itemDo, which picks a handler by file extension, and audio
 * playback positions are written back into each entry's currDuration so a later bind can seek to
 * them.
 */
package com.wellatra.xcrm.common.view.prefilescustomview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.photo.CRMShowPhotoActivity
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.client.AudioInfo
import com.wellatra.xcrm.model.client.FileEntityInfo

class PreFilesCustomView : FrameLayout {

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(
            context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs,
            defStyleAttr) {

    }

    private var adapter: PreFilesAdapter? = null
    /**
     * Whether the multi-entry list is expanded; setDatas sets it from its argument and the arrow
     * click flips it.
     */
    private var unfold = false
    private lateinit var view: View
    /**
     * Addresses of the image entries, in the order they appear in the list given to setDatas; the
     * photo viewer receives the whole list.
     */
    private lateinit var imageList: ArrayList<String>
    /**
     * Key is a position in the setDatas list, value is that entry's position in imageList; only
     * image entries have a key. For [a.pdf, b.png, c.JPG] the map is {1→0, 2→1}.
     */
    private lateinit var imageMapIndex: HashMap<Int, Int>
    private lateinit var prefileContainer: LinearLayout
    private lateinit var contentText: TextView
    private lateinit var listPrefile: RecyclerView
    private lateinit var fileImage: ImageView
    private lateinit var moreIcon: ImageView
    private lateinit var audioAreaLayout: LinearLayout
    private lateinit var audioPlayerView: AudioPlayView

    /**
     * Inflates without a parent, then adds the view explicitly at full width and wrapped height;
     * every lateinit field is assigned here, so all methods can use them once construction
     * finishes.
     */
    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_prefile_view, null)
        imageList = ArrayList()
        imageMapIndex = HashMap()
        prefileContainer = view.findViewById(R.id.prefileContainer)
        contentText = view.findViewById(R.id.contentText)
        listPrefile = view.findViewById(R.id.list_prefile)
        fileImage = view.findViewById(R.id.fileImage)
        moreIcon = view.findViewById(R.id.moreIcon)
        audioAreaLayout = view.findViewById(R.id.audioAreaLayout)
        audioPlayerView = view.findViewById(R.id.audioPlayerView)
        addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Compared against the lowercased suffix taken from the last dot, so each entry includes its
     * leading dot.
     */
    private val imageTypes: List<String> =
            listOf<String>(".png", ".jpg", ".jpeg", ".bmp", ".gif")


    /**
     * The unfold argument matters only when there is more than one entry; onMoreClick is told the
     * new state after each arrow toggle.
     */
    fun setDatas(list: List<FileEntityInfo>, unfold: Boolean = false, onMoreClick: OnMoreClick?) {
        imageList.clear()
        imageMapIndex.clear()
        // maps the position in the list to the position in imageList
        var imageIndex = 0
        list.forEachIndexed { index, fileEntityInfo ->
            fileEntityInfo.fileName?.let {
                // The extension runs from the last dot to the end and is lowercased, so
                // "Photo.JPG" gives ".jpg"; names without a dot, or with a null fileName, never
                // enter the image list.
                val dotIndex = it.lastIndexOf(".")
                if (dotIndex >= 0) {
                    val ext: String = it.substring(dotIndex, it.length).lowercase()
                    imageTypes.forEach { s ->
                        if (ext == s) {
                            // A null address becomes an empty string, so the entry still keeps its
                            // slot and the index mapping stays aligned.
                            imageList.add(fileEntityInfo.fileAddress.orEmpty())
                            imageMapIndex[index] = imageIndex
                            imageIndex++
                        }
                    }
                }
            }
        }
        // More than one entry gives the collapsible list; otherwise only the first entry is shown
        // as a single row.
        if (list.size > 1) {
            this.unfold = unfold
            fileImage.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_icon_attachment_diagonal))
            moreIcon.visibility = View.VISIBLE
            audioAreaLayout.visibility = View.GONE
            // Clears the single-file click handler that an earlier setDatas call on this same view
            // may have set.
            prefileContainer.setOnClickListener(null)
            contentText.setText("附件 (${list.size}个)")
            setMoreIconState(this.unfold)
            if (this.unfold) {
                listPrefile.visibility = View.VISIBLE
                // The adapter is only built here when starting expanded; a collapsed start builds
                // it on the first expand in the arrow listener.
                adapter = PreFilesAdapter(context, list!!)
                adapter?.setOnItemClickListener(object : PreFilesAdapter.OnItemClickListener {
                    override fun onItemClick(index: Int) {
                        itemDo(list, index)
                    }

                })
                listPrefile.layoutManager = LinearLayoutManager(context)
                listPrefile.adapter = adapter
                adapter?.notifyDataSetChanged()
            } else {
                listPrefile.visibility = View.GONE
            }
            // Reads this.unfold at click time, before flipping it: expanded hides the list,
            // collapsed shows it and attaches a fresh adapter. Only after that is the state
            // flipped, the arrow updated and the callback told the new value.
            moreIcon.setOnClickListener { v ->
                if (this.unfold) {
                    listPrefile.visibility = View.GONE
                } else {
                    listPrefile.visibility = View.VISIBLE
                    // A new adapter on every expand rebinds all rows, so audio rows seek again to
                    // their saved currDuration.
                    adapter = PreFilesAdapter(context, list!!)
                    adapter?.let {
                        it.setOnItemClickListener(object : PreFilesAdapter.OnItemClickListener {
                            override fun onItemClick(index: Int) {
                                itemDo(list, index);
                            }

                        })
                        listPrefile.layoutManager = LinearLayoutManager(context)
                        listPrefile.adapter = it
                        it.notifyDataSetChanged()
                    }

                }
                this.unfold = !this.unfold
                setMoreIconState(this.unfold)
                onMoreClick?.onMoreClick(this.unfold)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            moreIcon.visibility = View.GONE
            listPrefile.visibility = View.GONE
            list!![0].let {
                ImageLoader.getInstance().displayImage(list!![0].appiconUrl, fileImage, null)
                val fileName = it.fileName ?: ""
                // Creates the AudioInfo from the file address only once and stores it on the
                // entry, so later binds reuse the same object and the size recorded on it.
                var audioInfo: AudioInfo = if (it.audioInfo != null) it.audioInfo!! else {
                    it.audioInfo = AudioInfo(it.fileAddress ?: "")
                    it.audioInfo!!
                }
                contentText.setText(fileName)
                // For a single file the whole container is the tap target, handled as index 0 of
                // the list.
                prefileContainer.setOnClickListener { v ->
                    itemDo(list, 0)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                if (fileName.endsWith(".mp3", true)) {
                    audioAreaLayout.visibility = View.VISIBLE
                    audioPlayerView.setAudioData(audioInfo, "", "")
                    audioPlayerView.setTextViewTransform(false)
                    audioPlayerView.SetCurrentTimeListener(object : AudioPlayView.CurrentTimeListener {
                        override fun onCurPositionTime(millisecond: Long) {
                            // On each position tick the size becomes the player duration in whole
                            // seconds (125400 ms gives 125) and the data is re-applied; the tick
                            // position is saved on the entry.
                            audioInfo.size = audioPlayerView.duration.toInt() / 1000
                            audioPlayerView.setAudioData(audioInfo, "", "")
                            it.currDuration = millisecond
                        }

                        override fun onPlayerEnd() {

                        }
                    })
                    // Seeks only when both a saved position and a size exist, which after the
                    // ticks above means this entry has played before.
                    it.currDuration?.let { currDuration ->
                        audioInfo.size?.let {
                            audioPlayerView.seekToOnly(currDuration)
                        }

                    }


                } else {
                    audioAreaLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The order of checks matters: mp3, mp4, rar and zip all appear in checkSupportList too, so
     * they must be caught first to never reach gotoPreView; any unsupported or extensionless name
     * goes to the version-tip page.
     */
    internal fun itemDo(list: List<FileEntityInfo>, index: Int) {
        val fileName = list!![index].fileName ?: ""
        val fileAddress = list!![index].fileAddress ?: ""
        if (fileName.endsWith(".mp3", true)) {
            gotoMp3(fileName, fileAddress, index!!)
        } else if (fileName.endsWith(".mp4", true)) {
            gotoMp4(fileName, fileAddress, index!!)
        } else if (fileName.endsWith(".rar", true) || fileName.endsWith(".zip", true)) {
            showDialog()
        } else if (checkSupportList(fileName)) {
            gotoPreView(fileName, fileAddress, index)
        } else {
            gotoUpGrade()
        }
    }

    /**
     * Only the left button has text and a handler, which dismisses the dialog; the right button's
     * text is set to null.
     */
    private fun showDialog() {
        val dialog = UIAlertDialog(context)
        dialog.title("温馨提示")
        dialog.message("移动端暂不支持下载/浏览zip、rar文件，请前往PC端下载查看~")
        dialog.leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
            txt = "好的"
            onClick = View.OnClickListener { view ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        dialog.rightButton(
                UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
                    txt = null
                }
        )
        dialog.show()
    }

    private fun gotoMp3(fileName: String, fileAddress: String, index: Int) {
    }

    private fun gotoMp4(fileName: String, fileAddress: String, index: Int) {
        // The file address is passed as the resourceUrl parameter of the video player route.
        val params = HashMap<String, String>()
        params.put("resourceUrl", fileAddress)
        WRouter.getInstance().build(RoutePath.withParam(
                "/common/videoplayer", params
        )).navigation()
    }

    private fun gotoUpGrade() {
        WRouter.getInstance().build("/h5/common/version-tip").navigation()
    }

    /**
     * Takes the text after the last dot, lowercased: "report.final.PDF" gives "pdf" and is
     * accepted, "README" has one part and is rejected, and "notes." gives an empty extension that
     * matches nothing.
     */
    private fun checkSupportList(fileName: String): Boolean {
        val extArr = ArrayList<String>()
        extArr.add("txt")
        extArr.add("png")
        extArr.add("jpg")
        extArr.add("jpeg")
        extArr.add("bmp")
        extArr.add("gif")
        extArr.add("png")
        extArr.add("doc")
        extArr.add("docx")
        extArr.add("xls")
        extArr.add("xlsx")
        extArr.add("ppt")
        extArr.add("pptx")
        extArr.add("pdf")
        extArr.add("mp3")
        extArr.add("mp4")
        extArr.add("zip")
        extArr.add("rar")

        val nameParts = fileName.split(".")
        if (nameParts.size < 2) {
            //表示没有扩展名
            return false
        }
        val extStr = nameParts[nameParts.size - 1].lowercase()
        if (extArr.contains(extStr)) {
            return true
        } else {
            return false
        }
    }

    /**
     * Does nothing when the name or the address is empty. Entries keyed in imageMapIndex open the
     * photo viewer at their imageList position; any other entry goes through the read-file
     * permission check for the follow-record scene and then routes to the file preview page with
     * url and name in a Bundle.
     */
    private fun gotoPreView(fileName: String, fileAddress: String, index: Int) {
        if (fileName.isNotEmpty() && fileAddress.isNotEmpty()) {
            // The index is a position in the setDatas list, which matches the map keys because
            // adapter positions come from that same list.
            if (imageMapIndex[index] != null) {
                CRMShowPhotoActivity.startActivity(context, imageList, imageMapIndex[index]!!)
            } else {

                SystemPermission.getInstance().check(PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE, {
                    WRouter.getInstance().build("/common/prefile")?.withBundle(Bundle().apply {
                        putString("fileUrl", fileAddress)
                        putString("fileName", fileName)
                    })?.navigation()
                }, null)

            }
        }
    }

    /**
     * Up arrow while expanded, down arrow while collapsed.
     */
    private fun setMoreIconState(b: Boolean) {
        moreIcon.setImageResource(if (b) R.drawable.ic_icon_arrow_up else R.drawable.ic_icon_arrow_down)
    }


    /**
     * Lets the host react to expand or collapse, for example to relayout around the changed
     * height.
     */
    interface OnMoreClick {
        fun onMoreClick(unfold: Boolean)
    }

    /**
     * One row per entry, with the same icon, name and per-row mp3 player logic as the single-file
     * branch; a tap reports the row's adapter position to the listener, which passes it to itemDo.
     */
    private class PreFilesAdapter(context: Context, list: List<FileEntityInfo>) : RecyclerView.Adapter<PreFilesAdapter.ViewHolder>() {
        private var onItemClickListener: OnItemClickListener? = null
        private val mContext = context
        private var list: List<FileEntityInfo> = list
        private var count: Int = 0

        /**
         * Replaces the whole backing list and redraws every row.
         */
        fun refreshInfos(infos: List<FileEntityInfo>) {
            list = infos
            notifyDataSetChanged()
        }

        fun setMaxCount(count: Int) {
            this.count = count
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        /**
         * The holder fields are nullable and filled here from the item layout, so binding code
         * reaches them with safe calls.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_prefile, parent, false)
            val viewHolder = ViewHolder(view)
            viewHolder.fileName = view?.findViewById(R.id.tvFileName)
            viewHolder.fileImage = view?.findViewById(R.id.tvFileImage)
            viewHolder.audioPlayer = view?.findViewById(R.id.audioPlayer)
            viewHolder.audioArea = view?.findViewById(R.id.audioArea)
            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = list[position]
            data?.let { preFileInfo ->
                holder.fileName?.setText(Html.fromHtml(data!!.fileName, false))
                ImageLoader.getInstance().displayImage(preFileInfo.appiconUrl, holder.fileImage, null)
                data.fileName?.let {
                    if (it.endsWith(".mp3",true)) {
                        holder.audioArea?.visibility = View.VISIBLE
                        // The AudioInfo is created on first bind and stored on the entry, so
                        // rebinding the same row reuses it and keeps its size.
                        val audioInfo = if (preFileInfo.audioInfo != null) preFileInfo.audioInfo!! else {
                            preFileInfo.audioInfo = AudioInfo(preFileInfo.fileAddress)
                            preFileInfo.audioInfo!!
                        }
                        holder.audioPlayer?.let { audioPlayView ->
                            audioPlayView.setAudioData(audioInfo, "", "")
                            audioPlayView.setTextViewTransform(false)
                            audioPlayView.SetCurrentTimeListener(object : AudioPlayView.CurrentTimeListener {
                                override fun onCurPositionTime(millisecond: Long) {

                                    // A null player duration counts as 0, giving a size of 0
                                    // seconds.
                                    audioInfo.size = (holder.audioPlayer?.duration ?: 0L).toInt() / 1000
                                    audioPlayView.setAudioData(audioInfo, "", "")

                                    preFileInfo.currDuration = millisecond
                                }

                                override fun onPlayerEnd() {

                                }
                            })

                            // Restores the saved playback position only once the size is known, so
                            // only rows that have played before are seeked.
                            preFileInfo.currDuration?.let { currDuration ->
                                audioInfo.size?.let {
                                    audioPlayView.seekToOnly(currDuration)
                                }
                            }
                        }


                    } else {
                        holder.audioArea?.visibility = View.GONE
                    }
                }

                // A new listener is set on each bind, capturing the position it was bound at.
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        /**
         * Holds nullable references to the row's name, icon, player and audio area, assigned by
         * onCreateViewHolder.
         */
        inner class ViewHolder : RecyclerView.ViewHolder {
            var fileName: TextView? = null
            var fileImage: ImageView? = null
            var audioPlayer: AudioPlayView? = null
            var audioArea: LinearLayout? = null

            constructor(itemView: View)
                    : super(itemView)
        }

        /**
         * Receives the position of the tapped row, which the outer view passes to itemDo.
         */
        interface OnItemClickListener {
            fun onItemClick(index: Int)
        }

    }


}
