/*
 * Drives the image picker from the route a caller opens to the result it gets back, against a fake
 * MediaStore: Photos, registered under the "media" authority, answers with four images in two
 * albums, Camera with three and Screenshots with one. The route makes the main page start
 * ImageSelectorTransformActivity, which in turn starts ImageSelectorActivity for a result; each
 * page is built by hand from the intent its parent recorded. Results travel back up the same chain
 * through receiveResult, so the caller's listener sees only what the transform page returns.
 * AppRun begins a new process for each test and ends it afterwards.
 */
package com.wellatra.xcrm.common.view.uiphoto

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Images.ImageColumns
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.uiphoto.entry.ImagePathInfo
import com.wellatra.xcrm.common.view.uiphoto.entry.ImageSelectorRouterParam
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ImageSelectorTest {

    /** The phone's photos as MediaStore answers the selector's queries: album, album id, path. */
    class Photos : ContentProvider() {
        /**
         * Each row is album name, album id, file path; ids 1 and 2 split the rows into the two
         * albums.
         */
        private val rows = listOf(listOf("Camera", "1", "/sdcard/DCIM/a.jpg"), listOf("Camera", "1", "/sdcard/DCIM/b.jpg"),
            listOf("Camera", "1", "/sdcard/DCIM/c.jpg"), listOf("Screenshots", "2", "/sdcard/Pictures/s.png"))

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // A selection argument is matched against the album name; with none, every row
            // matches. For example, "Camera" gives the three DCIM rows.
            var found = rows.filter { args == null || it[0] == args[0] }
            // A selection containing "group by" keeps one row per album id, so the album list
            // shows Camera and Screenshots once each.
            if (selection?.contains("group by") == true) found = found.distinctBy { it[1] }
            val columns = projection ?: arrayOf(ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.BUCKET_ID, ImageColumns.DATA)
            // A projection whose first column is a count( expression gets one row holding the
            // number of matching rows, 3 for Camera.
            if (columns[0].startsWith("count(")) return MatrixCursor(columns).apply { addRow(arrayOf(found.size)) }
            return MatrixCursor(columns).apply {
                // Other columns are filled by name: TITLE is the file name after the last slash,
                // _ID counts from 1 in result order, MIME type and size are fixed, and any other
                // column is 0.
                found.forEachIndexed { i, row ->
                    addRow(columns.map {
                        when (it) {
                            ImageColumns.BUCKET_DISPLAY_NAME -> row[0]; ImageColumns.BUCKET_ID -> row[1]; ImageColumns.DATA -> row[2]
                            ImageColumns.TITLE -> row[2].substringAfterLast('/'); ImageColumns.MIME_TYPE -> "image/jpeg"
                            ImageColumns._ID -> i + 1; ImageColumns.SIZE -> 1024; else -> 0
                        }
                    }.toTypedArray())
                }
            }
        }

        /**
         * The picker only reads, so the writing methods change nothing.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    @Test
    fun picksImagesOfTheAlbumsUpToTheMostAndHandsThemBack() {
        // The route is opened from this page, so its shadow records the start of the transform
        // page.
        val main = AppRun.mainPage(app)
        Robolectric.setupContentProvider(Photos::class.java, "media")
        // Granted before navigating, so the picker can read the fake store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Set by the listener once the transform page's result reaches the main page.
        var picked: List<String>? = null
        // as the follow-up page's photo row asks for images
        WRouter.getInstance().build(RoutePath.withParam("/common/imageselect", ImageSelectorRouterParam().apply { maxCount = 2 }))
            .withRequestCode(2000)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    @Suppress("UNCHECKED_CAST")
                    picked = (data?.getSerializableExtra("select_result") as? ArrayList<ImagePathInfo>)?.map { it.originalPath }
                }
            }).navigation()
        val toTransform = shadowOf(main).nextStartedActivityForResult.intent
        val transform = Robolectric.buildActivity(ImageSelectorTransformActivity::class.java, toTransform).setup().get()
        val toSelector = shadowOf(transform).nextStartedActivityForResult.intent
        val selector = Robolectric.buildActivity(ImageSelectorActivity::class.java, toSelector).setup().get()

        val grid = selector.findViewById<RecyclerView>(R.id.imageRecyclerView)
        // Camera's images come first, so three tiles mean that album has loaded.
        StartFlow.waitFor("the first album's images") { grid.takeIf { it.childCount == 3 } }
        (0 until 3).forEach { grid.getChildAt(it).performClick() }
        assertTrue(AppRun.toasts.toString(), AppRun.toasts.contains(selector.getString(R.string.commonview_image_max_count, 2)))
        selector.findViewById<android.view.View>(R.id.albumTxtView).performClick()
        // The album name opens a popup whose list holds the albums.
        val folders = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.menuListView)
        StartFlow.waitFor("the albums") { StartFlow.texts(folders).takeIf { it.containsAll(listOf("Camera", "Screenshots")) } }
        // Row 1 is Screenshots; its one image replaces the grid, while the two Camera images stay
        // picked, as the final result shows.
        folders.performItemClick(folders.getChildAt(1), 1, 1)
        StartFlow.waitFor("the other album's image") { grid.takeIf { it.childCount == 1 && StartFlow.texts(selector.window.decorView).contains("Screenshots") } }
        selector.findViewById<android.view.View>(R.id.doneTxtView).performClick()

        // Two hops: the selector's result goes to the transform page, then the transform page's
        // goes to the main page, which calls the listener.
        shadowOf(transform).receiveResult(toSelector, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        shadowOf(main).receiveResult(toTransform, shadowOf(transform).resultCode, shadowOf(transform).resultIntent)
        assertEquals(listOf("file:///sdcard/DCIM/a.jpg", "file:///sdcard/DCIM/b.jpg"), picked)
    }

    @Test
    fun singleChoiceThatShowsImagesLargeHandsBackTheTickedImage() {
        val main = AppRun.mainPage(app)
        Robolectric.setupContentProvider(Photos::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // One image at most, with tiles shown in the mode that puts a tick view on each.
        WRouter.getInstance().build(RoutePath.withParam("/common/imageselect", ImageSelectorRouterParam().apply { single = true; isViewImage = true }))
            .withRequestCode(2000).navigation()
        val toTransform = shadowOf(main).nextStartedActivityForResult.intent
        val transform = Robolectric.buildActivity(ImageSelectorTransformActivity::class.java, toTransform).setup().get()
        val selector = Robolectric.buildActivity(ImageSelectorActivity::class.java, shadowOf(transform).nextStartedActivityForResult.intent).setup().get()

        val grid = selector.findViewById<RecyclerView>(R.id.imageRecyclerView)
        StartFlow.waitFor("the first album's images") { grid.takeIf { it.childCount == 3 } }
        // The tick of the second tile, b.jpg.
        val tick = grid.getChildAt(1).findViewById<android.view.View>(R.id.checkImgView)
        assertEquals(android.view.View.VISIBLE, tick.visibility)
        tick.performClick()

        // A single choice closes with the ticked path alone, read here straight from the
        // selector's result as a string list.
        assertEquals(listOf("file:///sdcard/DCIM/b.jpg"), shadowOf(selector).resultIntent.getStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT))
    }
}
