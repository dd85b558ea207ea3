/*
 * Lets the user pick an image from the album or the camera, optionally crop and compress it, and
 * hands the resulting file to one ImagePickerCallback. Each entry point stores the config and
 * callback in fields, then starts an external activity through ImageUtil with an
 * IActivityEventListener. The result handlers chain album or camera to cropImage, and then to
 * dealImgCallback. From there an optional file-existence retry, compression and a watermark step
 * run, ending in imgCallbackSuccess or imgCallbackError. Both clear the stored callback, so each
 * started pick reports at most once. A lifecycle observer disposes the ImageProcess when the
 * hosting activity or fragment is destroyed.
 */
package com.wellatra.library.groups.image

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.image.interfaces.IActivityEventListener
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

/**
 * 图片处理术
 * 包括裁剪、压缩、开启相册和摄像头
 */
class ImagePicker {

    /**
     * Callback for the pick in progress; set by each entry point and nulled after the first
     * success or error is delivered.
     */
    private var imgCallback: ImagePickerCallback? = null
    /**
     * Options for the current pick; when null, the getters below fall back to crop on and no
     * compression.
     */
    private var imgConfigMap: ImagePickerConfig? = null
    /**
     * Absolute path of the file the camera writes to, kept so the camera result handler can read
     * it after the activity returns.
     */
    private var imagePathFromCamera: String? = null
    /**
     * Absolute path of the crop output file; the crop result handler reports this path, not the
     * source path.
     */
    private var cropImagePath: String? = null

    /**
     * Shows the choice dialog and routes the clicked row to album, camera, cancel or a
     * caller-supplied extra row. Any extra rows sit between camera and cancel. For example, two
     * extras give rows album, camera, extra0, extra1, cancel. Clicking row 3 then calls
     * expandItemCallback(1).
     */
    fun showImagePicker(activity: Activity?, fragment: Fragment?, imagePickerConfig: ImagePickerConfig?,
                        imagePickerCallback: ImagePickerCallback, expandItems: Array<String>? = null, expandItemCallback: ((which: Int) -> Unit)? = null) {
        // Row order matters: the click handler treats indexes 0 and 1 as album and camera, and the
        // last index as cancel.
        var values = arrayOf("从手机相册选择", "拍照", "取消")
        expandItems?.let {
            // The initializer still reads the original three-item array, because values is only
            // reassigned after the new array is built. With two extras, index 4 takes the old
            // values[2] and indexes 2 and 3 take it[0] and it[1].
            values = Array(values.size + it.size) { index -> when (index) {
                    0 -> values[0]
                    1 -> values[1]
                    values.size + it.size - 1 -> values[2]
                    else -> it[index - 2]
                }
            }
        }
        (activity?:(fragment?.context))?.let {
            // The dialog needs a context, so nothing is shown when both activity and fragment are
            // null or the fragment is detached.
            this.show(it,null,values,  DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    0 -> launchAlbumLibrary(activity, fragment, imagePickerConfig, imagePickerCallback)
                    1 -> launchCamera(activity, fragment, imagePickerConfig, imagePickerCallback)
                    (values.size - 1)-> {}
                    else -> expandItemCallback?.invoke(which - 2)
                }
                // The dialog is not cancelable, so a row click is the only thing that closes it.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            })
        }
    }

    /**
     * Activity-only form of the full overload; the fragment is passed as null.
     */
    fun showImagePicker(activity: Activity, imagePickerConfig: ImagePickerConfig?,
                        imagePickerCallback: ImagePickerCallback, expandItems: Array<String>? = null, expandItemCallback: ((which: Int) -> Unit)? = null) {
        this.showImagePicker(activity, null, imagePickerConfig, imagePickerCallback, expandItems, expandItemCallback)
    }

    /**
     * Fragment-only form; the dialog's context comes from fragment.context.
     */
    fun showImagePicker(fragment: Fragment, imagePickerConfig: ImagePickerConfig?,
                        imagePickerCallback: ImagePickerCallback, expandItems: Array<String>? = null, expandItemCallback: ((which: Int) -> Unit)? = null) {
        this.showImagePicker(null, fragment, imagePickerConfig, imagePickerCallback, expandItems, expandItemCallback)
    }

    /**
     * 打开系统相册
     * @param activity
     * @param imagePickerConfig
     * @param imagePickerCallback
     */
    fun gotoSystemAlbum(activity: Activity?, fragment: Fragment?, imagePickerConfig: ImagePickerConfig?, imagePickerCallback: ImagePickerCallback) {
        // Skips the dialog and opens the album directly with the given config and callback.
        this.launchAlbumLibrary(activity, fragment, imagePickerConfig, imagePickerCallback)
    }

    /**
     * 打开相机
     * @param activity
     * @param imagePickerConfig
     * @param imagePickerCallback
     */
    fun takePicture(activity: Activity?, fragment: Fragment?, imagePickerConfig: ImagePickerConfig?, imagePickerCallback: ImagePickerCallback) {
        // Skips the dialog and goes through the camera availability and permission checks
        // directly.
        this.launchCamera(activity, fragment, imagePickerConfig, imagePickerCallback)
    }

    /**
     * Crops an existing file with explicit size and ratio values instead of a config. The stored
     * config is left untouched, so compression and watermarking after the crop still follow
     * whatever config a previous pick set.
     */
    fun gotoCorpImage(activity: Activity?, fragment: Fragment?, srcPath: String, outputX: Int, outputY: Int, aspectX: Int, aspectY: Int,
                      imagePickerCallback: ImagePickerCallback) {
        this.addLifecycleObserver(activity, fragment)
        this.imgCallback = imagePickerCallback
        this.cropImage(activity, fragment, srcPath, outputX, outputY, aspectX, aspectY)
    }


    /**
     * @param activity
     * @param fragment
     * @param srcPath                   原图路径
     * @param outputX                   输出图像尺寸X
     * @param outputY                   输出图像尺寸Y
     * @param aspectX                   X方向上的比例
     * @param aspectY                   Y方向上的比例
     * @param imagePickerCallback
     * @param retrunData                true则以Bitmap形式返回ui层进行处理，false则直接保存在Uri对应的文件内不返回数据
     */
    fun gotoCorpImageV2(activity: Activity?, fragment: Fragment?, srcPath: String, outputX: Int, outputY: Int,
                        aspectX: Int, aspectY: Int, imagePickerCallback: ImagePickerCallback, retrunData: Boolean = true) {
        // Same as gotoCorpImage, but also passes retrunData through to the crop request.
        this.addLifecycleObserver(activity, fragment)
        this.imgCallback = imagePickerCallback
        this.cropImage(activity, fragment, srcPath, outputX, outputY, aspectX, aspectY, retrunData)
    }

    /**
     * Registers the single lifecycleImpl on the activity's lifecycle if it is a FragmentActivity,
     * otherwise on the fragment's lifecycle. A plain Activity with no fragment gets no observer.
     */
    private fun addLifecycleObserver(activity: Activity?, fragment: Fragment?) {
        val lifecycle = if (activity != null && activity is FragmentActivity) {
             activity.lifecycle
        } else {
            fragment?.lifecycle
        }
        lifecycle?.let {
            // Removing before adding keeps repeated picks from registering the same observer twice
            // on one lifecycle.
            it.removeObserver(lifecycleImpl)
            it.addObserver(lifecycleImpl)
        }
    }
    
    /**
     * Builds a titleless list dialog that ignores back presses and outside taps.
     */
    private fun show(context: Context, title: String?, items: Array<String>,  listener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setItems(items, listener)
        val dialog = builder.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Records config and callback before launching, because the result handler reads them from the
     * fields later.
     */
    private fun launchAlbumLibrary(activity: Activity?, fragment: Fragment?, imagePickerConfig: ImagePickerConfig?, imagePickerCallback: ImagePickerCallback) {
        this.imgConfigMap = imagePickerConfig
        this.imgCallback = imagePickerCallback
        this.gotoLaunchAlbumLibrary(activity, fragment)
    }

    /**
     * Opens the album and, on a successful result carrying a data Uri, turns it into a path with
     * UriV2Util. A canceled result or a missing Uri leaves the callback unanswered.
     */
    private fun gotoLaunchAlbumLibrary(activity: Activity?, fragment: Fragment?) {
        this.addLifecycleObserver(activity, fragment)
        ImageUtil.gotoLaunchAlbumLibrary(activity, fragment, object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
                if (requestCode == CommonAppGlobal.REQUEST_CODE_GET_IMAGE_FROM_PHONE) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (imageReturnedIntent !=null && imageReturnedIntent.data != null && (activity != null || fragment != null)) {
                            val uri = imageReturnedIntent.data
                            var uriPath: String? = UriV2Util.getUriPath(uri)
                            // Cropping needs a non-null path; if UriV2Util returns null, the null
                            // path goes straight to dealImgCallback, which reports
                            // onSuccess(null).
                            if (isNeedCrop() && uriPath != null) {
                                cropImage(activity, fragment, uriPath)
                            } else {
                                val context: Context? = activity ?: fragment?.context
                                dealImgCallback(context, uriPath)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Checks camera hardware, then the CAMERA permission, and only then launches the camera.
     */
    private fun launchCamera(activity: Activity?, fragment: Fragment?, imagePickerConfig: ImagePickerConfig?, imagePickerCallback: ImagePickerCallback) {
        if (!isCameraAvailable()) {
            // Returns before the new callback is stored, so this error reaches whichever callback
            // the picker already holds, if any.
            imgCallbackError("摄像头不可用")
            return
        }
        this.imgConfigMap = imagePickerConfig
        this.imgCallback = imagePickerCallback
        // Both denial and rationale outcomes are treated as failures and report the same
        // permission error text.
        APermission.getInstance().checkAndRequestPermissions(*arrayOf(Manifest.permission.CAMERA), listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(strings: Array<String>) {
                gotoCamera(activity, fragment)
            }

            override fun onPermissionDenied(strings: Array<String>) {
                imgCallbackError("没有相机权限或存储卡读写权限")
            }

            override fun onPermissionShouldRationale(strings: Array<String>) {
                imgCallbackError("没有相机权限或存储卡读写权限")
            }
        })
    }

    /**
     * Creates a fresh, empty, timestamp-named file for the photo, for example
     * image_picker_takephoto_1700000000000.jpg, and passes its path to ImageUtil.gotoCamera.
     */
    private fun gotoCamera(activity: Activity?, fragment: Fragment?) {
        this.addLifecycleObserver(activity, fragment)
        this.imagePathFromCamera = this.createImagePath("image_picker_takephoto_" + System.currentTimeMillis() + ".jpg")

        ImageUtil.gotoCamera(activity, fragment, this.imagePathFromCamera!!, object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == CommonAppGlobal.REQUEST_CODE_GET_IMAGE_BY_CAMERA) {
                    // Only an OK result uses the photo path; otherwise the path is cleared and no
                    // callback is invoked.
                    if (resultCode == Activity.RESULT_OK && this@ImagePicker.imagePathFromCamera != null) {
                        if (isNeedCrop()) {
                            this@ImagePicker.cropImage(activity, fragment, this@ImagePicker.imagePathFromCamera!!)
                        } else {
                            val context: Context? = activity ?: fragment?.context
                            dealImgCallback(context, this@ImagePicker.imagePathFromCamera)
                        }
                    } else {
                        this@ImagePicker.imagePathFromCamera = null
                    }
                }
            }
        })

    }

    /**
     * True only when external storage is mounted read-write.
     */
    private fun checkSDCard(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Base directory for generated images: the app's folder under external storage when it is
     * mounted, else /data/data/<package>/. Both forms end in a slash so file names can be
     * appended.
     */
    private val dataPath: String
        get() {
            val packageName = ApplicationWrapper.getAInstance().getApplication().packageName
            return if (checkSDCard()) {
                Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + packageName + "/"
            } else {
                "/data/data/$packageName/"
            }
        }

    /**
     * All camera and crop output files live in this images/ subfolder.
     */
    private fun cacheImgDirPath(): String {
        return dataPath + "images/"
    }

    /**
     * Returns an absolute path to a new empty file. Any existing file of that name is deleted
     * first, so old content never survives. An IOException is only printed, and the path is still
     * returned.
     */
    private fun createImagePath(filename: String): String {
        val dir = File(cacheImgDirPath())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val photo = File(dir, filename)
        photo.delete() // 删除以前的文件
        //创建文件
        if (!photo.exists()) {
            try {
                photo.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return photo.absolutePath
    }

    /**
     * Makes sure the named file exists, then returns the Uri that UriUtil gives for the images
     * directory path. The !! throws if UriUtil returns null.
     */
    private fun createImagePathUri(context: Context, filename: String): Uri {
        var destinationUri: Uri? = null
        val dir = File(cacheImgDirPath())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val photo = File(dir, filename)
        //创建文件
        if (!photo.exists()) {
            try {
                photo.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        destinationUri = UriUtil.getUriByPath(dir.absolutePath)
        return destinationUri!!
    }

    /**
     * Matches the system external-storage documents provider by authority.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * Matches the system downloads documents provider by authority.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Matches the system media documents provider by authority.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * For this authority, getPath returns the Uri's last path segment instead of querying it.
     */
    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    /**
     * Queries the Uri and returns the _data column of the first row, or null when there are no
     * rows. getColumnIndexOrThrow throws if the column is absent, and the cursor is closed in
     * every case.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?,
                              selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        try {
            // A null uri throws here; getPath passes null for a media document whose type is not
            // image, video or audio.
            cursor = context.contentResolver.query(uri!!, null, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Resolves a content or file Uri to a filesystem path. It uses document IDs when isKitKat is
     * set and the Uri is a document Uri, and the scheme otherwise. Unmatched cases return null.
     */
    private fun getPath(context: Context, uri: Uri, isKitKat: Boolean): String? {

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Document IDs have the form type:rest. For example, primary:DCIM/a.jpg yields the
                // external storage root + "/DCIM/a.jpg".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }

            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document ID is parsed as a Long and appended to the public
                // downloads Uri; a non-numeric ID throws NumberFormatException.
                val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)!!)

                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                // For example, image:42 selects the images table and queries the row with _id 42.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])

                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else {
            // scheme!! throws for a Uri with no scheme.
            if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(context, uri, null, null)


            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                return uri.path
            }
        }

        return null
    }

    /**
     * Picks the document-aware branch of getPath on API 19 and above.
     */
    private fun getUriPath(context: Context, srcUri: Uri): String? {
        val isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        return getPath(context, srcUri, isKitKat)
    }

    /**
     * Crop entry used after album or camera: it fills in size, ratio and returnData from the
     * config. Without a config it falls back to -1 for the size, 1:1 for the ratio and true for
     * returnData; a config's own defaults are 400x400 and 1:1.
     */
    internal fun cropImage(activity: Activity?, fragment: Fragment?, srcPath: String) {
        this.cropImagePath = this.createImagePath("image_picker_cropphoto_" + System.currentTimeMillis() + ".jpg")
        val outputX = imgConfigMap?.outputX ?: -1
        val outputY = imgConfigMap?.outputY ?: -1
        val aspectX = imgConfigMap?.aspectX ?: 1
        val aspectY = imgConfigMap?.aspectY ?: 1
        val returnData = imgConfigMap?.returnData ?: true
        this.cropImage(activity, fragment, srcPath, outputX, outputY, aspectX, aspectY, returnData)
    }

    /**
     * @param activity
     * @param fragment
     * @param srcPath                   原图路径
     * @param outputX                   输出图像尺寸X
     * @param outputY                   输出图像尺寸Y
     * @param aspectX                   X方向上的比例
     * @param aspectY                   Y方向上的比例
     * @param retrunData                true则以Bitmap形式返回ui层进行处理，false则直接保存在Uri对应的文件内不返回数据
     */
    private fun cropImage(activity: Activity?, fragment: Fragment?, srcPath: String,
                          outputX: Int, outputY: Int, aspectX: Int, aspectY: Int, retrunData: Boolean = true) {
        // A new timestamped output file per crop keeps results from overwriting each other.
        this.cropImagePath = this.createImagePath("image_picker_cropphoto_" + System.currentTimeMillis() + ".jpg")
        ImageUtil.gotoCropImageWithAspectXY(activity, fragment, srcPath, this.cropImagePath!!, outputX, outputY, aspectX, aspectY,
                retrunData, object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
                // The crop handler is the single point that ends a cropped pick, with either
                // success or the crop-failure error.
                if (requestCode == CommonAppGlobal.REQUEST_CODE_CROP_IMAGE) {
                    if (resultCode == Activity.RESULT_OK && this@ImagePicker.cropImagePath != null && imageReturnedIntent != null) {
                        // If the crop activity returned a Bitmap in the data extra, it is saved
                        // into cropImagePath and recycled. Otherwise the file is assumed to have
                        // been written to the output path already, and that path is still
                        // reported.
                        val bitmap = imageReturnedIntent.getParcelableExtra<Bitmap>("data")
                        if (bitmap != null) {
                            FileUtil.saveBitmap(this@ImagePicker.cropImagePath, bitmap)
                            if (!bitmap.isRecycled) {
                                bitmap.recycle()
                            }
                        }
                        val context: Context? = activity ?: fragment?.context
                        dealImgCallback(context, this@ImagePicker.cropImagePath)
                    } else {
                        this@ImagePicker.imgCallbackError("裁剪失败")
                        this@ImagePicker.cropImagePath = null
                    }
                }
            }
        })
    }

    /**
     * True if the device declares a back camera or any camera.
     */
    private fun isCameraAvailable(): Boolean {
        return ApplicationWrapper.getAInstance().getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || ApplicationWrapper.getAInstance().getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * Lazily recreated in compress after dispose has nulled it.
     */
    private var imageProcess : ImageProcess? = ImageProcess()

    /**
     * One observer per picker, which lets addLifecycleObserver remove and re-add it without
     * duplicates.
     */
    private val lifecycleImpl : LifecycleImpl = LifecycleImpl(this)

    /**
     * Number of one-second retries retryLoadImage allows for the output file to appear, giving 16
     * checks in total.
     */
    internal val MAX_RETRY_LOAD_IMG_COUNT = 15

    /**
     * Non-null while a retry wait is in flight; a second result arriving during that wait is
     * reported at once without waiting.
     */
    private var retryLoadImageDisposable : Disposable?= null

    /**
     * Final stage for a finished path. With no callback it does nothing. When AppUtils.isXiaoMi()
     * is true, it first waits for the file to exist. It then compresses if compressSize is
     * positive, for example the default 2097152, and otherwise reports the path as is. A null path
     * reports onSuccess(null).
     */
    internal fun dealImgCallback(context: Context?, imgPath: String?) {
        if (imgCallback == null) return
        imgPath?.let {
            if (AppUtils.isXiaoMi()) {
                this.retryLoadImage(context, it)
                return
            }
            if (this.getCompressSize() > 0L) {
                this.compress(context, it)
            } else {
                this.imgCallbackSuccess(context, it)
            }
        } ?: this.imgCallbackSuccess(context, imgPath)
    }

    /**
     * Polls until imgPath names a non-empty file, then compresses or reports it. doFinally runs on
     * both completion and final error, so the callback fires even if the file never appears.
     */
    private fun retryLoadImage(context: Context?, imgPath: String) {
        if (retryLoadImageDisposable != null) {
            this.imgCallbackSuccess(context, imgPath)
            return
        }
        // The filter throws for a missing or empty file so that retryWhen sees an error and
        // schedules another check.
        retryLoadImageDisposable = Flowable.just(imgPath).map { return@map File(it) }.filter{ file ->

            if (file.exists() && file.length() > 0) {
                return@filter true
            } else {

                throw FileNotFoundException(file.name + " not found")
            }
        }.retryWhen {
            // Pairs each failure with a count from 1 to 16. Counts 1 to 15 wait one second and
            // resubscribe; count 16 passes the last error through and ends the stream.
            it.zipWith(Flowable.range(1, MAX_RETRY_LOAD_IMG_COUNT + 1), object : BiFunction<Throwable, Int, Map<String, Any>> {
                override fun apply(throwable: Throwable, integer: Int): Map<String, Any> {
                    return mapOf(Pair<String, Any>("retryCount", integer), Pair<String, Any>("throwable", throwable))
                }

            }).concatMap(object : Function<Map<String, Any>, Publisher<*>> {
                override fun apply(map: Map<String, Any>): Publisher<*>? {
                    val retryCount: Int = map["retryCount"] as Int
                    val throwable = map["throwable"] as Throwable

                    if (retryCount > MAX_RETRY_LOAD_IMG_COUNT) {
                        return Flowable.error<Any>(throwable)
                    } else {
                        //每秒重试一次
                        return Flowable.timer(1000, TimeUnit.MILLISECONDS)
                    }
                }

            })
        }.doFinally {
            // Runs once when the stream ends, whether it succeeded or ran out of retries.
            if (this.getCompressSize() > 0L) {
                compress(context, imgPath)
            } else {
                imgCallbackSuccess(context, imgPath)
            }
            // Clears the field so that later results use the retry path again.
            retryLoadImageDisposable?.dispose()
            retryLoadImageDisposable = null
        }.subscribe({
        }) { throwable ->
            throwable.printStackTrace()
        }
        // 同步结束时 doFinally 已先执行，清掉已结束的订阅
        if (retryLoadImageDisposable?.isDisposed == true) {
            retryLoadImageDisposable = null
        }
    }

    /**
     * Compresses the one path to the configured size limit into CommonAppGlobal.CACHE_IMG. If the
     * processor returns no paths, the original path is reported instead.
     */
    private fun compress(context: Context?, imagePath: String) {
        val imgPathList = arrayListOf<String>()
        imgPathList.add(imagePath)
        if (imageProcess == null) imageProcess = ImageProcess()
        imageProcess?.compress(imgPathList, this.getCompressSize(), CommonAppGlobal.CACHE_IMG,
                object : ImageProcess.SimpleImageProcessListener() {
                    override fun onCompressResult(imgPathList: List<String>) {
                        super.onCompressResult(imgPathList)
                        if (imgPathList.isNotEmpty()) {
                            imgCallbackSuccess(context, imgPathList[0])
                        } else {
                            imgCallbackSuccess(context, imagePath)
                        }
                    }
                })
    }

    /**
     * Delivers the file to the stored callback, first swapping in a watermarked copy when the
     * config style is TIME_ADDRESS and a context is available. A null or empty watermark result
     * keeps the original file.
     */
    private fun imgCallbackSuccess(context: Context?, imgPath: String?) {
        var file : File? = imgPath?.let { File(it) }
        imgCallback?.let {
            val style = imgConfigMap?.style
            if (!style.isNullOrEmpty() && context != null) {
                if (style == ImagePickerConfig.TIME_ADDRESS) {
                    WaterMarkUtil.doWaterMark(context, imgPath, imgConfigMap)?.let {ppath ->
                        if (ppath.isNotEmpty()) {
                            file = File(ppath)
                        }
                    }
                }
            }
            it.onSuccess(file)
        }
        // Clearing here makes any later result for this picker a no-op until a new pick stores a
        // callback.
        this.imgCallback = null
    }

    /**
     * Reports the message once, then clears the callback just like the success path.
     */
    private fun imgCallbackError(errMsg: String) {
        imgCallback?.let { it.onError(errMsg) }
        this.imgCallback = null
    }

    /**
     * Cropping is on unless a config explicitly disables it.
     */
    internal fun isNeedCrop(): Boolean {
        return imgConfigMap?.crop ?: true
    }

    /**
     * -1 without a config, which turns compression off in dealImgCallback and retryLoadImage.
     */
    private fun getCompressSize(): Long {
        return imgConfigMap?.compressSize ?: -1L
    }

    /**
     * Receives exactly one of onError or onSuccess per pick that reaches a result; onSuccess can
     * receive null when no path was resolved.
     */
    interface ImagePickerCallback {
        /**
         * 错误回调
         * @param errMsg
         */
        fun onError(errMsg: String)

        /**
         * 成功回调
         * @param file
         */
        fun onSuccess(file: File?)
    }
    
    /**
     * Per-pick options read through imgConfigMap. Only crop and compressSize go through
     * constructors; the other fields are set as properties afterwards.
     */
    class ImagePickerConfig {
        companion object {
            /**
             * Style value that turns on the watermark step in imgCallbackSuccess.
             */
            val TIME_ADDRESS = "time-address"
        }
        /**
         * 2 * 1024 * 1024 = 2097152, used when only the crop flag is given.
         */
        private val DEFAULT_COMPRESS_SIZE = (2*1024*1024).toLong()
        var crop : Boolean = true
        var compressSize : Long = DEFAULT_COMPRESS_SIZE
        var aspectX = 1
        var aspectY = 1
        var outputX = 400
        var outputY = 400
        var returnData = true
        var style : String?= null
        var address : String ?= null
        constructor(crop: Boolean) {
            this.crop = crop
        }
        constructor(crop: Boolean, compressSize: Long) {
            this.crop = crop
            this.compressSize = compressSize
        }
    }

    /**
     * After this call `imageProcess` is null, so the next `compress` creates a new one.
     */
    fun dispose() {
        // Only the image processor is released; callbacks and path fields are left as they are.
        this.imageProcess?.dispose()
        this.imageProcess = null
    }

    /**
     * Ties the picker's cleanup to the host's lifecycle without the host having to call dispose
     * itself.
     */
    private class LifecycleImpl(private val imagePicker: ImagePicker): LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                imagePicker.dispose()
                // Unregisters itself so the destroyed lifecycle keeps no reference to the picker.
                source.lifecycle.removeObserver(this)
            }
        }

    }

}
