/*
 * Holds one route request (a path, an extras bundle, a request code, transition animations, extra
 * paths, intent flags, listeners and arbitrary extra data) and hands itself to WRouter.instance
 * for navigation. The with* methods mutate this same instance, and all but the two intent-flag
 * methods return it for chaining. Route checks parse the path into a Uri and look up only its path
 * component in WRouter's maps. Parceling keeps the constructor fields plus the flag mode, flags
 * and decode setting, but drops the listeners, target and extMap.
 */
package com.wellatra.library.groups.wrouter.api

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener

data class WRouteMeta(
        var path: String? = null,
        var bundle: Bundle? = null,
        var requestCode: Int = -1,
        var enterAnim: Int = -1,
        var exitAnim: Int = -1,
        var otherPaths: Array<String>? = null
) : Parcelable {

    var iActivityEventListener: IActivityEventListener? = null

    var iNavigationListener: INavigationListener? = null

    var target: Any? = null

    // true: intentFlags replace the intent's flags; false: they are added to them
    private var isSetIntentFlag: Boolean = false

    var intentFlags: Int? = null

    var decodeParamValue: Boolean = true

    /**
     * Kept only in memory: writeToParcel does not write it, so a copy rebuilt from a Parcel starts
     * with an empty map.
     */
    val extMap: HashMap<String, Any> = HashMap()

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readBundle(Bundle::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.createStringArray()) {
        isSetIntentFlag = parcel.readByte() != 0.toByte()
        intentFlags = parcel.readValue(Int::class.java.classLoader) as? Int
        decodeParamValue = parcel.readByte() != 0.toByte()
    }

    /**
     * Any Throwable while parsing is printed and turned into null, so callers get null instead of
     * an exception.
     */
    fun createUri(): Uri? = try {
        Uri.parse(path)
    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }

    fun isActionRouter() = WRouter.instance.actionRouteMap[createUri()?.path] != null

    fun isFragmentRouter(): Boolean =
            WRouter.instance.routeMap[createUri()?.path]?.let { Fragment::class.java.isAssignableFrom(it) } ?: false

    fun createIntent(): Intent {
        val intent = Intent()
        intentFlags?.also { flags ->
            if (isSetIntentFlag)
                intent.flags = flags
            else
                intent.addFlags(flags)
        }
        bundle?.also { bundle ->
            intent.putExtras(bundle)
        }
        return intent
    }

    fun withPath(path: String): WRouteMeta {
        this.path = path
        return this
    }

    fun withDecodeParamValue(decodeParamValue: Boolean): WRouteMeta {
        this.decodeParamValue = decodeParamValue
        return this
    }

    fun withRequestCode(requestCode: Int): WRouteMeta {
        this.requestCode = requestCode
        return this
    }

    fun withBundle(bundle: Bundle): WRouteMeta {
        this.bundle = bundle
        return this
    }

    fun withAddIntentFlag(flag: Int) {
        isSetIntentFlag = false
        // Flags accumulate by OR: adding 0x10 then 0x4 leaves 0x14. Calling this after
        // withSetIntentFlag keeps those bits but switches back to add mode.
        intentFlags = if (intentFlags == null)
            flag
        else
            intentFlags!! or flag
    }

    fun withSetIntentFlag(flag: Int) {
        isSetIntentFlag = true
        // Discards any flags added earlier, so set mode applies just this value.
        intentFlags = flag
    }

    fun withAddExtData(key: String, value: Any): WRouteMeta {
        extMap[key] = value
        return this
    }

    fun withTransition(enterAnim: Int, exitAnim: Int): WRouteMeta {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
        return this
    }

    fun withOtherPaths(vararg otherPaths: String): WRouteMeta {
        this.otherPaths = arrayOf(*otherPaths)
        return this
    }

    fun withActivityEventListener(iActivityEventListener: IActivityEventListener?): WRouteMeta {
        this.iActivityEventListener = iActivityEventListener
        return this
    }

    fun withNavigationListener(iNavigationListener: INavigationListener?): WRouteMeta {
        this.iNavigationListener = iNavigationListener
        return this
    }

    @JvmOverloads
    fun navigation(activity: FragmentActivity? = null, fragment: Fragment? = null): Any? {
        // Passes this object as the route; both the activity and the fragment may be null.
        return WRouter.instance.navigation(activity, fragment, this)
    }

    fun <T> navigationT(): T =
            WRouter.instance.navigation<Any>(null, null, this) as T

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeBundle(bundle)
        parcel.writeInt(requestCode)
        parcel.writeInt(enterAnim)
        parcel.writeInt(exitAnim)
        parcel.writeStringArray(otherPaths)
        parcel.writeByte(if (isSetIntentFlag) 1 else 0)
        // writeValue accepts null, so an unset intentFlags comes back as null after the round
        // trip.
        parcel.writeValue(intentFlags)
        parcel.writeByte(if (decodeParamValue) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WRouteMeta> {
        /** 调用方也写作 WRouteMeta.navigation(meta) */
        fun navigation(wRouteMeta: WRouteMeta): Any? = wRouteMeta.navigation()

        override fun createFromParcel(parcel: Parcel): WRouteMeta {
            return WRouteMeta(parcel)
        }

        override fun newArray(size: Int): Array<WRouteMeta?> {
            return arrayOfNulls(size)
        }
    }
}
