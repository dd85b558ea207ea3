/*
 * Loads a remote image into an ImageView from data-binding attributes. It first rewrites the URL
 * with a thumbnail width taken from the view's size. It then builds display options for circle
 * cropping, placeholder, corners, border and aspect ratio, and hands the URL and options to the
 * shared ImageLoader. Any attribute left unset keeps its default, so those options are not
 * applied.
 */
package com.wellatra.xcrm.common.databing.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader

/**
 *  Description :ImageView属性绑定
 */

object ImageViewBindingAdapter {
    /**
     * @param defaultIcon 默认图片   defaultRes 替代 loadingRes failureRes
     * @param cornersRadius 圆角半径，单位为dp
     * @param borderColor 边框颜色值
     * @param borderWidth 边框宽度，单位为dp
     * @param aspectRatio 宽高比
     * @param autoAspectRatio 根据后台地址后缀自动设置宽高比, 只有图片打上w/h额外的宽高能获取，且aspectRatio为空或0，才能生效
     */
    @JvmStatic
    @BindingAdapter(
        value = ["imgUrl", "isCircle", "defaultIcon", "cornersRadius", "borderColor", "borderWidth", "aspectRatio", "autoAspectRatio"],
        requireAll = false
    )
    fun setImgUrl(
        imageView: ImageView,
        url: String?,
        isCircle: Boolean = false,
        defaultIcon: Drawable? = null,
        cornersRadius: Float? = null,
        borderColor: Int? = null,
        borderWidth: Float? = null,
        aspectRatio: Float? = null,
        autoAspectRatio: Boolean = false) {
        // The thumbnail URL is computed first, because the auto aspect ratio below reads its w and
        // h values from this rewritten URL rather than from the raw one.
        val thumbnailUrl = getThumbnailUrl(imageView, url)
        val options = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application).circle(isCircle)
        // A single drawable serves as both the loading placeholder and the failure image.
        defaultIcon?.let {
            options.failureImage(it).placeholderImage(it)
        }
        cornersRadius?.let {
            // Corner radius is given in dp and converted to pixels here. Border width is passed on
            // unconverted.
            options.cornersRadius(DensityUtil.dp2px(it))
        }
        // A border is applied only when both colour and width are bound.
        if (borderColor != null && borderWidth != null) {
            options.border(borderColor, borderWidth)
        }
        // An explicit positive ratio always wins. The URL-derived ratio is tried only when
        // aspectRatio is null, zero or negative.
        if (aspectRatio != null && aspectRatio > 0) {
            options.aspectRatio(aspectRatio)
        }else{
            if (autoAspectRatio) {
                val urlmap = UriUtil.getUrlParam(thumbnailUrl)
                val width = urlmap["w"]?.toFloatOrNull()
                val height = urlmap["h"]?.toFloatOrNull()
                // Both dimensions must parse as positive numbers. For example, w=750 and h=500
                // give a ratio of 1.5.
                if (width != null && width > 0 && height != null && height > 0) {
                    options.aspectRatio(width / height)
                }
            }
        }
        ImageLoader.getInstance().displayImage(thumbnailUrl, imageView, options.build())

    }

    @JvmStatic
    private fun getThumbnailUrl(imageView: ImageView, url: String?): String? {
        // Shadows the parameter so the thumbnail suffix can be appended to it.
        var url = url
        if (!url.isNullOrEmpty()) {
            // Width falls back from the laid-out width to the measured width, then to the
            // layout-param width. The layout-param width is negative for MATCH_PARENT or
            // WRAP_CONTENT, and then no suffix is added.
            var width = imageView.width
            if (width <= 0) width = imageView.measuredWidth
            if (width <= 0) {
                val lp: ViewGroup.LayoutParams? = imageView.layoutParams
                if (lp != null) {
                    width = lp.width
                }
            }

            // The suffix is added only to URLs without a query string. For example, a width of 300
            // turns "a.jpg" into "a.jpg?imageMogr2/thumbnail/300x". A null or empty URL is
            // returned unchanged.
            if (width > 0 && !url.contains("?")) {
                url += "?imageMogr2/thumbnail/${width}x"
            }
        }
        return url
    }
}
