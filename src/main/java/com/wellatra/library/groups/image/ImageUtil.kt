/*
 * Helpers around device images. The three launchers build system intents (pick, capture, crop) and
 * hand them to what ImageActionFactory.create returns for the activity or fragment, which reports
 * back to the listener. Saving to the gallery fetches the image through ImageLoader as raw bytes
 * and inserts them into MediaStore; the rest encode bitmaps as Base64 or JPEG files.
 */
package com.wellatra.library.groups.image

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.image.interfaces.IActivityEventListener
import com.wellatra.library.groups.image.interfaces.ImageActionFactory
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * 图片工具: 拉起相册/相机/裁剪 (经 ImageActionFactory 的嵌入式 fragment 收结果), 存入系统相册, 压缩与 Base64
 */
object ImageUtil {

    @JvmStatic
    fun gotoLaunchAlbumLibrary(activity: Activity?, fragment: Fragment?, listener: IActivityEventListener) {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // When create returns null nothing is launched and the listener is never called.
        ImageActionFactory.create(activity, fragment)?.gotoLaunchAlbumLibrary(intent, listener)
    }

    /**
     * The camera writes the photo to [outputPath], handed over as a FileProvider Uri.
     */
    @JvmStatic
    fun gotoCamera(activity: Activity?, fragment: Fragment?, outputPath: String, listener: IActivityEventListener) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.getUriByPath(outputPath))
        // Without these grants the camera app could not write through the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        ImageActionFactory.create(activity, fragment)?.gotoCamera(intent, listener)
    }

    /**
     * System crop of [srcPath] into [outputPath]; outputX/outputY of 0 or less leave the size to the
     * crop screen. With [returnData] the crop also returns its bitmap as the "data" extra.
     */
    @JvmStatic
    fun gotoCropImageWithAspectXY(activity: Activity?, fragment: Fragment?, srcPath: String, outputPath: String,
                                  outputX: Int, outputY: Int, aspectX: Int, aspectY: Int, returnData: Boolean,
                                  listener: IActivityEventListener) {
        // The crop screen reads the source through the same kind of Uri and writes its JPEG result
        // to EXTRA_OUTPUT.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(UriUtil.getUriByPath(srcPath), "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        // Both sizes must be positive: outputX 600 with outputY 0 sends neither.
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX)
            intent.putExtra("outputY", outputY)
        }
        intent.putExtra("scale", true)
        intent.putExtra("return-data", returnData)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.getUriByPath(outputPath))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        ImageActionFactory.create(activity, fragment)?.gotoCropImage(intent, listener)
    }

    /**
     * 保存图片(网络地址或本地 file:// 路径)到系统相册; 成功返回 true. Runs on the calling thread.
     */
    @JvmStatic
    fun saveImageToPhotoLibrary(imgUrl: String): Boolean {
        // Any failure in saveImageToPhotoLibraryPath, including a failed load, is printed and
        // reported as false.
        return try {
            saveImageToPhotoLibraryPath(imgUrl)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 保存图片到系统相册, 返回相册中的 Uri; 取不到图片或写入失败时抛出异常
     */
    @JvmStatic
    fun saveImageToPhotoLibraryPath(imgUrl: String): String {
        val app = ApplicationWrapper.aInstance.application
        // decodeImage(false) makes the loader return a stream on the original bytes, so the
        // gallery gets the file as fetched, not a re-encoded bitmap; the disk cache stays on.
        val options = DisplayImageOptions.Builder(app).cacheInMemory(false).decodeImage(false).build()
        val info = ImageLoader.getInstance().loadImageSync(imgUrl, options) ?: throw IOException("图片加载失败: $imgUrl")
        // use closes the ImageLoaderInfo, which closes its stream once all bytes are read.
        val bytes = info.use { it.inputStream.readBytes() }
        // Decoding only the bounds reads the header to learn the format without building a bitmap;
        // an unrecognised format falls back to image/jpeg.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val mimeType = bounds.outMimeType ?: "image/jpeg"
        val values = ContentValues().apply {
            // The extension is the MIME subtype: image/png gives IMG_<millis>.png.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + "." + mimeType.substringAfter('/'))
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            // RELATIVE_PATH exists only from Android 10, where it files the image under Pictures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = app.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("相册写入失败")
        // A null stream ends in IOException too, so a returned Uri always had the bytes written.
        resolver.openOutputStream(uri)?.use { it.write(bytes) } ?: throw IOException("相册写入失败: $uri")
        return uri.toString()
    }

    /**
     * 图片文件转 JPEG 的 Base64 字符串; 文件无法解码时返回 null
     */
    @JvmStatic
    fun bitmap2StrByBase64(imgPath: String?): String? {
        val bitmap = BitmapFactory.decodeFile(imgPath?.removePrefix("file://")) ?: return null
        val out = ByteArrayOutputStream()
        // Quality 100 re-encodes as JPEG whatever the file's own format; recycling right after is
        // possible because the bytes are already in out.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        bitmap.recycle()
        // NO_WRAP keeps the result on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * 以 JPEG [quality] 压缩 [bitmap] 存入目录 [dirPath], 返回文件绝对路径
     */
    @JvmStatic
    fun compressBlurryImageAndSave(bitmap: Bitmap, quality: Int, dirPath: String): String {
        val dir = FileUtil.getDirectory(dirPath)
        val file = File(dir, "image_" + System.currentTimeMillis() + ".jpg")
        // A false from saveBitmap becomes an IOException, so callers get a path only for a written
        // file.
        if (!FileUtil.saveBitmap(file.absolutePath, bitmap, Bitmap.CompressFormat.JPEG, quality)) {
            throw IOException("保存失败: $file")
        }
        return file.absolutePath
    }
}
