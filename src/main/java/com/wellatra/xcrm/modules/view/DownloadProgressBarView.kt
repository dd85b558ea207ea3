/*
 * Vertical layout that inflates a progress bar with a tip label. setProgress moves the bar, writes
 * the value as a percentage into the label and slides the tip horizontally so it follows the
 * filled end of the bar.
 */
package com.wellatra.xcrm.modules.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.wellatra.xcrm.modules.main.R

/**
 *
 * @param context Context
 * @param attrs AttributeSet?
 * @param defStyleAttr Int
 * @property progressBar ProgressBar
 * @property progressTipLinLay LinearLayout
 * @property progressTxtView TextView
 */
class DownloadProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var progressBar: ProgressBar
    private lateinit var progressTipLinLay: LinearLayout
    private lateinit var progressTxtView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.view_download_progressbar, this)
        initView()
    }

    private fun initView() {
        progressBar = findViewById(R.id.progressBar)
        progressTipLinLay = findViewById(R.id.progressTipLinLay)
        progressTxtView = findViewById(R.id.progressTxtView)
    }

    /**
     * On API 24 and above the bar animates to the new value; older versions set it directly.
     */
    fun setProgress(progress: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true)
        } else {
            progressBar.progress = progress
        }
        progressTxtView.text = "${progress}%"
        // Before layout the bar width is 0 and the offset would be 0, so the move is deferred with
        // post until the bar has been measured.
        if (progressBar.width > 0) {
            progressTipLinLay.translationX = calProgressTipTranslationX(progress)
        } else {
            progressTipLinLay.post {
                progressTipLinLay.translationX = calProgressTipTranslationX(progress)
            }
        }
    }

    /**
     * Offset is the fraction of the bar's width: progress 40 on a 500px bar gives 0.4 * 500 =
     * 200px.
     */
    private fun calProgressTipTranslationX(progress: Int) =
        progress.div(100.0f).times(progressBar.width)

}
