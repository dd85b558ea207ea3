/*
 * Opens the image selector from route parameters and passes its result back to the caller, first
 * cropping a single image or watermarking each chosen image when asked. onCreate parses
 * ImageSelectorRouterParam into a field, forces both aspect values to positive numbers, and
 * launches ImageSelectorActivity for a result. onActivityResult reads that same field, so it
 * depends on onCreate having parsed it. A single pick with crop enabled goes through ImagePicker's
 * cropper, and any other successful pick is mapped to ImagePathInfo entries; each branch ends in
 * finishNoAnim. On API 26 only, a translucent or floating window has its orientation reset through
 * reflection before the base onCreate runs.
 */
package com.wellatra.xcrm.common.view.uiphoto

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.image.ImagePicker
import com.wellatra.library.groups.image.WaterMarkUtil
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.uiphoto.entry.ImagePathInfo
import com.wellatra.xcrm.common.view.uiphoto.entry.ImageSelectorRouterParam

import java.io.File
import java.io.Serializable

class ImageSelectorTransformActivity : AppCompatActivity() {
    /**
     * Request code checked in onActivityResult; a result with any other code, or not RESULT_OK,
     * just finishes the activity.
     */
    private val SELECT_IMAGE_REQUEST_CODE = 2000
    lateinit var imageSelectorRouterParam: ImageSelectorRouterParam

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both checks run before super.onCreate, so the orientation stored in the activity's info
        // is already unspecified when the base class sets up the window; other API levels skip
        // them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
        super.onCreate(savedInstanceState)
        // Without parseable route parameters the method returns before the selector is launched,
        // leaving the field unset.
        imageSelectorRouterParam = RouteParamUtil.parseRouteParam(intent, ImageSelectorRouterParam::class.java)
                ?: return
        // A null or non-positive aspect becomes 1, so the crop step can read both with !! and
        // divide by aspectX; for example aspectX 0 and aspectY 3 become 1 and 3.
        if (imageSelectorRouterParam.aspectX != null) {
            if (imageSelectorRouterParam.aspectX!! <= 0) {
                imageSelectorRouterParam.aspectX = 1
            }
        } else {
            imageSelectorRouterParam.aspectX = 1
        }
        if (imageSelectorRouterParam.aspectY != null) {
            if (imageSelectorRouterParam.aspectY!! <= 0) {
                imageSelectorRouterParam.aspectY = 1
            }
        } else {
            imageSelectorRouterParam.aspectY = 1
        }
        ImageSelectorActivity.openActivity(this, SELECT_IMAGE_REQUEST_CODE, imageSelectorRouterParam.isSingle, imageSelectorRouterParam.isViewImage, false, imageSelectorRouterParam.maxCount, imageSelectorRouterParam.selectedImages)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The selector returns plain path strings under this key; the reply uses the same key
            // but carries ImagePathInfo objects.
            var existPath = data?.getStringArrayListExtra("select_result")
            val isSingle = imageSelectorRouterParam.isSingle
            if (isSingle && imageSelectorRouterParam.isCrop) {
                if (existPath.isNullOrEmpty()) {
                    finishNoAnim()
                } else {
                    // Holds the crop output width, 400 when outputX is null. The height is width
                    // times aspectY divided by aspectX in integer math, so 400 with aspect 4:3
                    // gives 300 and with 3:4 gives 533.
                    var originalPath = imageSelectorRouterParam.outputX ?: 400
                    var firstPath = existPath[0]
                    if (firstPath.startsWith("file://")) {
                        firstPath = firstPath.replaceFirst("file://", "")
                    }
                    ImagePicker().gotoCorpImageV2(this, null, firstPath, originalPath, originalPath * imageSelectorRouterParam.aspectY!! / imageSelectorRouterParam.aspectX!!, imageSelectorRouterParam.aspectX!!, imageSelectorRouterParam.aspectY!!, object : ImagePicker.ImagePickerCallback {
                        //裁剪成功
                        override fun onSuccess(file: File?) {
                            // The scheme is put back on the cropped file's path; a null file
                            // leaves both fields null.
                            var out = file?.absolutePath?.let { "file://$it" }
                            val onlyCropPathCallBack = ArrayList<ImagePathInfo>().also {
                                it.add(ImagePathInfo().apply {
                                    this.thumPath = out
                                    this.originalPath = out
                                })
                            }
                            val intent = Intent().putExtra("select_result", onlyCropPathCallBack as Serializable)
                            setResult(Activity.RESULT_OK, intent)
                            finishNoAnim()
                        }

                        //裁剪失败
                        override fun onError(errMsg: String) {
                            setResult(Activity.RESULT_CANCELED, intent)
                            finishNoAnim()
                        }
                    }, false)
                }
            } else {
                var listPath = existPath?.map {
                    var path = it
                    if (!imageSelectorRouterParam.style.isNullOrEmpty()) {
                        imageSelectorRouterParam?.style?.let {
                            if (it == ImagePicker.ImagePickerConfig.TIME_ADDRESS) {
                                path = "file://${WaterMarkUtil.doWaterMark(context = this@ImageSelectorTransformActivity,
                                        filePath = path.replace("file://", ""),
                                        config =
                                        ImagePicker.ImagePickerConfig(false).apply {
                                            address = imageSelectorRouterParam.address
                                            style = imageSelectorRouterParam.style
                                        })}"
                            }
                        }
                    }
                    ImagePathInfo().apply {
                        thumPath = path
                        originalPath = path
                    }
                }
                // A null path list sets no result, so the caller sees the activity's default
                // result.
                listPath?.let {
                    setResult(Activity.RESULT_OK, Intent().also {
                        it.putExtra("select_result", listPath as Serializable)
                    })
                }
                finishNoAnim()
            }
        } else {
            finishNoAnim()
        }
    }

    /**
     * 判断Activity是否TranslucentOrFloating,即判断该activity是否是透明的或者悬浮的->判断该activity是否给了windowIsTranslucent或windowIsFloating属性
     * @return true:是,false:否.
     */
    @SuppressLint("WrongConstant", "PrivateApi")
    private fun isTranslucentOrFloating(): Boolean {
        // Stays false when the reflective lookup or call throws, so the orientation reset is
        // skipped.
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    /**
     * 将Activity的屏幕方向重置为未指定
     */
    @SuppressLint("PrivateApi")
    private fun fixOrientation(): Boolean {
        try {
            // Writes the unspecified orientation into the activity's private ActivityInfo by
            // reflection. It returns true only when the write succeeded, and onCreate ignores that
            // value.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Calling overridePendingTransition(0, 0) right after finish suppresses the closing animation.
     */
    private fun finishNoAnim() {
        finish()
        overridePendingTransition(0, 0)
    }
}
