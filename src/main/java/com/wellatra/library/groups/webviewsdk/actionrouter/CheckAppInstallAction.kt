/*
 * Web action that tells the page whether one of two named apps is installed. The request data
 * carries an appName, and the action replies through callBackJs with code 0 and an install flag.
 * It sends no reply when data is missing, when appName is empty, or when appName matches neither
 * name. getType supplies the generic type used to parse the request into CheckAppInstallOption.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.CheckAppInstallOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 查询相应app是否安装
 *
 * Wechat 是否安装微信
 * WeChatWork 是否安装企业微信
 */
class CheckAppInstallAction:BaseWebAction<CheckAppInstallOption>(){

    override fun doActionInternal(context: Context,bundle: Bundle?,extMap: HashMap<String,Any>){
        webBaseObject?.apply {
            val checkAppInstallOption = data

            if(checkAppInstallOption == null){
                return
            }

            if (checkAppInstallOption.appName.isNullOrEmpty()){
                return
            }

            if (checkAppInstallOption.appName == "Wechat"){
                val wechat = ShareSDK.instance.createPlatform(Wechat::class) as Wechat?
                val isInstall = wechat?.isAppInstalled() ?: false
                callBackJs(0, "检测成功",HashMap<String, Any>().apply { put("install",isInstall) })

            }else if (checkAppInstallOption.appName == "WeChatWork"){
                try {
                    // getApplicationInfo throws when the package is not found, so reaching the
                    // next line means the app is installed. The catch replies false for that case
                    // and for any other throwable, still with code 0.
                    context.packageManager.getApplicationInfo("com.tencent.wework", PackageManager.GET_UNINSTALLED_PACKAGES)
                    callBackJs(0, "检测成功",HashMap<String, Any>().apply { put("install",true) })
                }catch (e:Throwable){
                    callBackJs(0, "检测成功",HashMap<String, Any>().apply { put("install",false) })
                }
            }

        }

    }
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CheckAppInstallOption>>() {}.type
    }
}
