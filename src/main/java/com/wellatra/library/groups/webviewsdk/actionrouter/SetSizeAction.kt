/*
 * Resizes the hosting web view at the page's request. It reads width and height from the
 * SizeOption payload, rounds each up to a whole number and passes both to the web view controller,
 * then reports code 0.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.SizeOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type
import kotlin.math.ceil

/**
 * 功能: 设置高度
 */
class SetSizeAction : BaseWebAction<SizeOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (this.webBaseObject == null || this.webBaseObject!!.data == null) {
            return
        }
        //获取数据
        val option = this.webBaseObject!!.data
        //高度和宽度 都为null时 不设置
        if (option!!.width == null && option.height == null) {
            // Returns with no reply when neither side is given; if only one side is given, the
            // other is sent as 0.
            return
        }
        //有宽度值传入宽度值 没有宽度值时为0
        val width = if (option.width == null) 0f else option.width!!
        //有高度值传入高度值 没有高度值时为0
        val height = if (option.height == null) 0f else option.height!!
        //设置
        webViewMethodController?.setWebSize(ceil(width.toDouble()).toInt(), ceil(height.toDouble())
            .toInt())
        //回调
        callBackJs(0, "设置成功")
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SizeOption?>?>() {}.type
    }
}
