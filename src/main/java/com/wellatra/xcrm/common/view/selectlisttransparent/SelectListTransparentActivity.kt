/*
 * Fetches a dictionary list for the MultiplexfieldInfo passed in the launching intent and hands it
 * back to the caller as an activity result, without showing any UI of its own. onCreate starts the
 * request after super.onCreate. On success the list goes into the result intent under
 * "subSelectList" and the activity finishes; on failure it just finishes. On API 26 only, when the
 * theme is translucent or floating, it clears the orientation by reflection and ignores later
 * orientation requests, because that release rejects a fixed orientation for such windows.
 */
package com.wellatra.xcrm.common.view.selectlisttransparent

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.request.modules.common.ICommonNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class SelectListTransparentActivity() : AppCompatActivity() {
    private val iCommonNetApi: ICommonNetApi = NetRepositoryAdapter.create(ICommonNetApi::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so the orientation is already unspecified when the
        // platform checks the window.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
        requestDictList()
    }

    private fun requestDictList() {
        val multiplexfieldInfo = intent.getSerializableExtra("multiplexfieldInfo")
        if (multiplexfieldInfo is MultiplexfieldInfo) {
            // Nothing is requested when the extra is missing or of another type. Only the first
            // entry of value is sent, or null when value is null.
            iCommonNetApi.getDictList(multiplexfieldInfo.associationStage, multiplexfieldInfo.apiName, multiplexfieldInfo.value?.get(0))
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<SelectInfo>>>() {

                    override fun onSuccess(t: BaseResponse<ArrayList<SelectInfo>>) {
                        super.onSuccess(t)
                        setResult(t.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<ArrayList<SelectInfo>>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        onFinish()
                        // This closes without calling setResult, so the caller gets the default
                        // cancelled result.
                        finish()
                    }
                })
        }
    }

    /**
     * The result code is MultiplexfieldAdapter.SELECT_RESULT_CODE even when the list is null; the
     * intent then has no "subSelectList" extra.
     */
    private fun setResult(subSelectList: ArrayList<SelectInfo>?) {
        val intent = Intent()
        subSelectList?.let {
            intent.putExtra("subSelectList", subSelectList)
        }
        setResult(MultiplexfieldAdapter.SELECT_RESULT_CODE, intent)
        finish()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Reads the platform's internal Window styleable array and passes the resolved attributes to
     * the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed and
     * reported as false.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null) as IntArray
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
     * Sets the screenOrientation of the private mActivityInfo to unspecified. Returns true on
     * success, or false after printing the exception.
     */
    private fun fixOrientation(): Boolean {
        try {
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

    override fun finish() {
        super.finish()
        // Zero for both animation resources removes the exit transition on every finish path.
        overridePendingTransition(0, 0)
    }
}
