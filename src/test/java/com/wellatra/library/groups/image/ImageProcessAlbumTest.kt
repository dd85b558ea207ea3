/*
 * Feeds ImageProcess.loadAlbums and loadImages from a content provider registered under
 * MediaStore.AUTHORITY that serves five images in two albums. It checks the album names, counts
 * and cover, and the image list of one album. The provider shapes each answer from the query's
 * projection, selection and args, so one provider serves the album, count and image queries.
 * Storage permissions are granted before loading.
 */
package com.wellatra.library.groups.image

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.image.pojo.Albums
import com.wellatra.library.groups.image.pojo.ImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageProcessAlbumTest {

    /** The system's media store with five images in two albums (bucket id, name, path). */
    class MediaStoreProvider : ContentProvider() {
        private val images = listOf(
            Triple("1", "Camera", "/sdcard/DCIM/a.jpg"), Triple("1", "Camera", "/sdcard/DCIM/b.jpg"),
            Triple("1", "Camera", "/sdcard/DCIM/c.jpg"), Triple("2", "Screenshots", "/sdcard/Pictures/d.png"),
            Triple("2", "Screenshots", "/sdcard/Pictures/e.png"))

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // With no projection, the cursor has only the bucket id column.
            val columns = projection ?: arrayOf(MediaStore.Images.Media.BUCKET_ID)
            // Thumbnail queries get an empty cursor, so no image has a thumbnail.
            if (uri.pathSegments.contains("thumbnails")) return MatrixCursor(columns)
            // Non-null args filter by album name in args[0]; for example, ["Screenshots"] leaves
            // d.png and e.png.
            val inAlbum = images.filter { args == null || it.second == args[0] }
            // A projection starting with count( gets one row holding the size, for example 3 for
            // Camera.
            if (columns[0].startsWith("count(")) return MatrixCursor(columns).apply { addRow(arrayOf(inAlbum.size)) }
            // A selection containing "group by" keeps the first image of each bucket, which gives
            // one row per album, with a.jpg as Camera's row.
            val rows = if (selection?.contains("group by") == true) inAlbum.distinctBy { it.first } else inAlbum
            return MatrixCursor(columns).apply {
                rows.forEachIndexed { i, (id, name, path) ->
                    addRow(columns.map {
                        when (it) {
                            MediaStore.Images.Media.BUCKET_ID -> id
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> name
                            MediaStore.Images.Media.DATA -> path
                            // Ids are 1-based positions within this result only, so they differ
                            // between queries.
                            MediaStore.Images.Media._ID -> i + 1L
                            // The mime type comes from the extension: d.png gives image/png.
                            MediaStore.Images.Media.MIME_TYPE -> "image/" + path.substringAfterLast('.')
                            else -> 0
                        }
                    }.toTypedArray())
                }
            }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun albumsAndTheImagesOfOneAreReadFromTheMediaStore() {
        val app = CommonTestApp.init()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        var albums: List<Albums>? = null
        var images: List<ImageInfo>? = null
        var pages = -1

        ImageProcess().loadAlbums(object : ImageProcess.SimpleAlbumListener() {
            override fun onAlbumResult(albumsList: List<Albums>) { albums = albumsList }
        })
        waitUntil { albums != null }
        // Counts 3 and 2 come from the count( query per album; the cover is the first Camera row.
        assertEquals(listOf("Camera" to 3, "Screenshots" to 2), albums!!.map { it.name to it.count })
        assertEquals("/sdcard/DCIM/a.jpg", albums!![0].coverImgPath)

        // Asks for page 1 of bucket 2; the two Screenshots images must give a totalPage of 1.
        ImageProcess().loadImages("2", "Screenshots", 1, object : ImageProcess.SimpleAlbumListener() {
            override fun onImagesResult(imageList: List<ImageInfo>, totalPage: Int) { images = imageList; pages = totalPage }
        })
        waitUntil { images != null }
        assertEquals(listOf("/sdcard/Pictures/d.png", "/sdcard/Pictures/e.png"), images!!.map { it.path })
        assertEquals("image/png", images!![0].mimeType)
        assertEquals(1, pages)
    }

    /**
     * Idles the main looper every 10 ms until done or 10 seconds pass.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
