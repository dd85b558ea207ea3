/*
 * Checks CacheUtil.getUriFilePath on both kinds of Uri. A content Uri is resolved by querying a
 * provider registered under the test.media authority, which answers with the file's path in its
 * _data column. A file Uri maps to its own path.
 */
package com.wellatra.library.groups.common.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheUtilTest {
    /** A media provider that knows one file, answering its path in the _data column. */
    class MediaProvider : ContentProvider() {
        /**
         * Set after registration. Every query returns this one path whatever the Uri, so the id 7
         * in the test Uri does not matter.
         */
        var path = ""
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun contentUriResolvesToTheFileBehindIt() {
        val app = CommonTestApp.init()
        val file = File(app.filesDir, "photo.jpg").apply { writeText("jpg") }
        // setupContentProvider returns the created instance, which is how path gets set on the
        // provider that answers queries.
        Robolectric.setupContentProvider(MediaProvider::class.java, "test.media").path = file.absolutePath

        assertEquals(file.absolutePath, CacheUtil.getUriFilePath(Uri.parse("content://test.media/images/7")))
        assertEquals(file.absolutePath, CacheUtil.getUriFilePath(Uri.fromFile(file)))
    }
}
