/*
 * Shows recorded follow-up audio clips as list rows whose bubble width scales with clip length,
 * and plays or removes a clip when its row is tapped. dataList is the source for every row, and
 * exsitFilePath is a parallel list of file paths that deletion keeps in step. One VoicePlayer is
 * shared by all rows, so starting a clip from any row uses the same player. currentIndex remembers
 * the row last tapped, so deleting that row can stop its playback first.
 */
package com.wellatra.xcrm.modules.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.voice.VoicePlayer
import com.wellatra.library.groups.voice.interfaces.IPlayingListener
import com.wellatra.xcrm.model.FollowAudio
import com.wellatra.xcrm.modules.client.R

class VoicePlayListAdapter(val context: Context) : BaseAdapter() {

    /**
     * File paths tracked alongside dataList; a deleted row's audioFilePath is removed here too, so
     * callers that fill both lists keep them matching.
     */
    var exsitFilePath = ArrayList<String>()
    /**
     * Position of the row last tapped for playback, or -1 before any tap; it is set on tap and
     * compared on delete.
     */
    private var currentIndex = -1
    var dataList = ArrayList<FollowAudio>()
    /**
     * A single player shared by every row, so there is only one player for the whole list.
     */
    private var voicePlayer: VoicePlayer? = VoicePlayer()

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Reuses the recycled row and its tagged ItemViewHolder when convertView is given, inflating a
     * new one only otherwise, then rebinds width, label and click handlers for this position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = null
        var holder: ItemViewHolder? = null
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_adapter_voice, parent, false)
            holder = ItemViewHolder(view)
            view?.tag = holder
        } else {
            view = convertView
            holder = view!!.tag as ItemViewHolder
        }
        try {
            // Any failure here, such as a duration that is not an integer or a null parent, is
            // swallowed and the bubble keeps its previous width.
            var layoutParams = holder?.playLayout?.layoutParams
            layoutParams?.run {
                // 160dp minimum, growing with the duration so that 60 seconds fills the parent width
                var scaled = 0
                // A null duration leaves scaled at 0, so the bubble is exactly the minimum width.
                dataList[position].audioDurationList?.let {
                    scaled = Integer.parseInt(it) * (parent?.width!! - DensityUtil.dp2px(160F))
                }
                // Example: parent 1000px, 160dp = 480px, duration "30" gives 30 * 520 = 15600,
                // then 15600 / 60 + 480 = 740px.
                layoutParams.width = scaled / 60 + DensityUtil.dp2px(160F)
            }
            holder?.playLayout?.layoutParams = layoutParams
        } catch (e: Exception) {
        }

        // The duration text is shown with a trailing apostrophe as the seconds mark.
        holder?.lengthText?.text = "${dataList[position].audioDurationList}\'"
        holder?.playImage?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder?.deleteImage?.setOnClickListener {
            // Playback is stopped only if the deleted row is the one last started.
            if (currentIndex == position) {
                voicePlayer?.stopPlay()
            }
            if (exsitFilePath.contains(dataList[position].audioFilePath)) {
                exsitFilePath.remove(dataList[position].audioFilePath)
            }

            // Removing the item and then notifying rebinds every row, so the positions captured by
            // the click handlers match the shortened list again.
            dataList.removeAt(position)
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Tapping the row records it as current and, when followAudioList is non-null, plays it
        // through the shared player; the listener only logs each playback event.
        view?.setOnClickListener {
            currentIndex = position
            dataList[position].followAudioList?.let { followAudio ->
                voicePlayer?.startPlay(followAudio, object : IPlayingListener {
                    override fun onPlayStart(url: String) {
                        println("录音=========>播放开始")
                    }

                    override fun onPlayProgress(progress: Int) {
                        println("录音=========>播放进度 progress == $progress")
                    }

                    override fun onPlayEnd(url: String) {
                        println("录音=========>播放结束 $url")
                    }

                    override fun onPlayError(e: Exception) {
                        e.printStackTrace()
                        println("录音=========>播放异常")
                    }
                })
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view!!
    }

    class ItemViewHolder(view: View) {
        var lengthText: TextView? = view.findViewById(R.id.lengthText)
        var playImage: ImageView? = view.findViewById(R.id.playImage)
        var deleteImage: ImageView? = view.findViewById(R.id.deleteImage)
        var playLayout: RelativeLayout? = view.findViewById(R.id.playLayout)
    }

}
