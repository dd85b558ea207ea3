/*
 * Shows a grid of images from one phone album and returns the chosen paths to the caller as the
 * activity result. Albums load first. The first album is shown, and its images arrive page by page
 * into images, which GridAdapter renders. A cell tap goes through toggle: in single choice it
 * finishes at once, otherwise it ticks or unticks a path in picked and refreshes the grid and the
 * done label. finishWith is the only way a result is set, whether it comes from a tap, the done
 * button or the camera cell.
 */
package com.wellatra.xcrm.common.view.uiphoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.image.ImageProcess
import com.wellatra.library.groups.image.pojo.Albums
import com.wellatra.library.groups.image.pojo.ImageInfo
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.uiphoto.adapter.FolderAdapter
import com.wellatra.xcrm.common.view.uiphoto.popwindow.FolderListPopWindow
import java.io.File

/**
 * Picks images from the phone's albums: a grid of one album's images (the album is switched in a
 * drop-down), in single choice a tap returns the image, in multiple choice up to maxCount images
 * are ticked and returned with "done". Images the caller already has are shown ticked and cannot
 * be picked again. The result ("select_result") lists "file://" paths.
 */
class ImageSelectorActivity : AppCompatActivity() {

    private var single = false
    private var viewImage = false
    private var showCamera = false
    private var maxCount = 9
    private val existing = HashSet<String>()
    /**
     * Kept in tap order, and returned in that order.
     */
    private val picked = ArrayList<String>()
    private val images = ArrayList<String>()
    /**
     * The album being shown; loadPage compares results against it by identity, so pages from an
     * album the user switched away from are dropped.
     */
    private var album: Albums? = null
    private var pageNum = 1
    private lateinit var imageProcess: ImageProcess
    private lateinit var albumTxtView: TextView
    private lateinit var doneTxtView: TextView
    private lateinit var folderAdapter: FolderAdapter
    private lateinit var folderPopWindow: FolderListPopWindow
    private val gridAdapter by lazy { GridAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_selector)
        single = intent.getBooleanExtra(EXTRA_SINGLE, false)
        viewImage = intent.getBooleanExtra(EXTRA_VIEW_IMAGE, false)
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)
        // maxCount defaults to 9 when the caller leaves it out.
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9)
        intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES)?.forEach { existing.add(localPath(it)) }

        albumTxtView = findViewById(R.id.albumTxtView)
        doneTxtView = findViewById(R.id.doneTxtView)
        findViewById<View>(R.id.backImgView).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        doneTxtView.visibility = if (single) View.GONE else View.VISIBLE
        doneTxtView.setOnClickListener {
            // The button is also disabled by refreshDone while nothing is picked; this check keeps
            // an empty result from being returned.
            if (picked.isNotEmpty()) {
                finishWith(picked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.imageRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        recyclerView.adapter = gridAdapter

        folderAdapter = FolderAdapter(this)
        folderPopWindow = FolderListPopWindow(this, folderAdapter)
        folderPopWindow.setOnItemClickListener { showAlbum(it) }
        albumTxtView.setOnClickListener {
            // The drop-down opens only once the album list has arrived.
            if (folderAdapter.count > 0) {
                folderPopWindow.showDrawDownMenu(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Called before any album loads, so the label shows zero of maxCount from the start.
        refreshDone()

        imageProcess = ImageProcess(this)
        imageProcess.loadAlbums(object : ImageProcess.SimpleAlbumListener() {
            override fun onAlbumResult(albumsList: List<Albums>) {
                folderAdapter.dataList.addAll(albumsList)
                folderAdapter.notifyDataSetChanged()
                // Only the first album is opened automatically, and only when the user hasn't
                // already chosen one.
                if (album == null && albumsList.isNotEmpty()) {
                    folderAdapter.selectedAlbum = albumsList[0]
                    showAlbum(albumsList[0])
                }
            }
        })
    }

    /**
     * Clears the grid and restarts at page 1, so a switch between albums never mixes their images.
     */
    private fun showAlbum(albums: Albums) {
        album = albums
        albumTxtView.text = albums.name
        images.clear()
        gridAdapter.notifyDataSetChanged()
        pageNum = 1
        loadPage(albums)
    }

    /** Loads the album's images page after page, as long as the album is still the one shown. */
    private fun loadPage(albums: Albums) {
        // Pages are requested one at a time: the next request is sent only after the previous page
        // arrives. With totalPage 3, pages 1, 2 and 3 are requested in that order.
        imageProcess.loadImages(albums.id, albums.name, pageNum, object : ImageProcess.SimpleAlbumListener() {
            override fun onImagesResult(imageList: List<ImageInfo>, totalPage: Int) {
                if (album !== albums) return
                // Images without a path are skipped.
                imageList.mapNotNullTo(images) { it.path }
                gridAdapter.notifyDataSetChanged()
                if (pageNum < totalPage) {
                    pageNum++
                    loadPage(albums)
                }
            }
        })
    }

    /**
     * In multiple choice a tap on a picked path unticks it, and a new path is added only while
     * below maxCount. Example: with maxCount 9 and 9 picked, a tenth tap shows the limit toast and
     * changes nothing.
     */
    private fun toggle(path: String) {
        if (single) {
            finishWith(listOf(path))
            return
        }
        if (!picked.remove(path)) {
            if (picked.size >= maxCount) {
                ToastUtil.showCenter(getString(R.string.commonview_image_max_count, maxCount))
                return
            }
            picked.add(path)
        }
        // The whole grid is rebound, because tick states are read from picked at bind time.
        gridAdapter.notifyDataSetChanged()
        refreshDone()
    }

    private fun refreshDone() {
        doneTxtView.text = getString(R.string.commonview_image_done, picked.size, maxCount)
        doneTxtView.isEnabled = picked.isNotEmpty()
    }

    private fun takePhoto() {
        // A photo taken here is returned as the only result, even in multiple choice, and any
        // ticked images are not returned; a null file returns nothing.
        ImagePicker().takePicture(this, null, ImagePicker.ImagePickerConfig(false), object : ImagePicker.ImagePickerCallback {
            override fun onSuccess(file: File?) {
                file?.let { finishWith(listOf(it.absolutePath)) }
            }

            override fun onError(errMsg: String) {
                ToastUtil.showCenter(errMsg)
            }
        })
    }

    private fun finishWith(paths: List<String>) {
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(SELECT_RESULT, ArrayList(paths.map { "file://" + localPath(it) })))
        finish()
    }

    private inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The camera cell takes position 0, shifting every image cell by one. Example: with the
         * camera shown and 10 images there are 11 items, and position 1 shows images[0].
         */
        private val cameraOffset get() = if (showCamera) 1 else 0
        /**
         * Images are decoded to a square one quarter of the screen wide, matching the four-column
         * grid.
         */
        private val options = DisplayImageOptions.Builder(this@ImageSelectorActivity)
            .targetSize(DensityUtil.getScreenWidth() / SPAN_COUNT, DensityUtil.getScreenWidth() / SPAN_COUNT)
            .cacheOnDisk(false)
            .fadeDuration(0)
            .build()

        override fun getItemCount() = images.size + cameraOffset

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.adapter_item_image_selector, parent, false)
            // Making the height a quarter of the parent's width keeps each cell square.
            view.layoutParams.height = parent.measuredWidth / SPAN_COUNT
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imageView)
            val checkImgView = holder.itemView.findViewById<ImageView>(R.id.checkImgView)
            // Holders are recycled, so the camera cell and the image cells reset the visibility
            // and click listener on every bind.
            if (position < cameraOffset) {
                checkImgView.visibility = View.GONE
                imageView.setImageResource(R.drawable.commonview_icon_camera)
                holder.itemView.setOnClickListener {
                    takePhoto()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                return
            }
            val path = images[position - cameraOffset]
            val already = existing.contains(path)
            ImageLoader.getInstance().displayImage("file://$path", imageView, options)
            // The tick box is hidden only in single choice without the viewer, for images the
            // caller doesn't already have; there, a tap on the cell returns the image directly.
            checkImgView.visibility = if (single && !viewImage && !already) View.GONE else View.VISIBLE
            checkImgView.isSelected = already || picked.contains(path)
            checkImgView.setOnClickListener {
                // Images the caller already has stay ticked and ignore taps.
                if (!already) toggle(path)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            holder.itemView.setOnClickListener {
                // With the viewer on, a cell tap opens the large image, so picking happens only
                // through the tick box.
                if (viewImage) {
                    ShowPhotoActivity.startActivity(this@ImageSelectorActivity, "file://$path")
                } else if (!already) {
                    toggle(path)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    companion object {
        const val SELECT_RESULT = "select_result"
        private const val EXTRA_SINGLE = "single"
        private const val EXTRA_VIEW_IMAGE = "viewImage"
        private const val EXTRA_SHOW_CAMERA = "showCamera"
        private const val EXTRA_MAX_COUNT = "maxCount"
        private const val EXTRA_SELECTED_IMAGES = "selectedImages"
        private const val SPAN_COUNT = 4

        private fun localPath(path: String) = path.removePrefix("file://")

        /**
         * @param isSingle       one image, returned at once
         * @param isViewImage    a tap on an image shows it large (the tick box picks it)
         * @param isShowCamera   the first cell takes a photo and returns it
         * @param maxCount       most images picked at once
         * @param selectedImages images the caller already has (shown ticked, not picked again)
         */
        @JvmStatic
        fun openActivity(activity: Activity, requestCode: Int, isSingle: Boolean, isViewImage: Boolean,
                         isShowCamera: Boolean, maxCount: Int, selectedImages: ArrayList<String>?) {
            // The result arrives in the caller's onActivityResult under requestCode, with the
            // paths as a string list under SELECT_RESULT.
            activity.startActivityForResult(
                Intent(activity, ImageSelectorActivity::class.java)
                    .putExtra(EXTRA_SINGLE, isSingle)
                    .putExtra(EXTRA_VIEW_IMAGE, isViewImage)
                    .putExtra(EXTRA_SHOW_CAMERA, isShowCamera)
                    .putExtra(EXTRA_MAX_COUNT, maxCount)
                    .putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages), requestCode
            )
        }
    }
}
