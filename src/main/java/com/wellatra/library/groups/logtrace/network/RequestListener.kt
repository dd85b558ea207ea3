/*
 * Turns the raw response string into typed data: it reads the status code, deserializes the body
 * with Gson as BaseResponse of the subclass's type argument and hands its data to onSucceed. The
 * remaining network callbacks forward directly to onFailed, onCancelled and onComplement.
 */
package com.wellatra.library.groups.logtrace.network

import android.text.TextUtils
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

abstract class RequestListener<T> : HttpRequest.RequestCallback {

    override fun onNetSuccess(response: String?) {
        if (!TextUtils.isEmpty(response)) {
            try {
                val reader = JSONObject(response)
                // If neither key exists, optInt returns 0, so the response counts as success.
                val statusCode = if (reader.has("errCode")) reader.optInt("errCode") else reader.optInt("errcode")

                if (statusCode == 0) {

                    // This needs a subclass that fixes T to a plain class, e.g. object :
                    // RequestListener<SalvagedResult>() {}; otherwise the cast throws and onFailed
                    // receives the exception.
                    val type = (javaClass
                            .genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

                    val parameterizedType = ParameterizedTypeImpl(BaseResponse::class.java, arrayOf(type))
                    val gsonBuilder = GsonBuilder().create()
                    val baseResponse: BaseResponse<T> = gsonBuilder.fromJson<BaseResponse<T>>(response, parameterizedType)

                    val data = baseResponse.data
                    onSucceed(data)
                } else {
                    onNetFailed(statusCode, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onNetFailed(null, e)
            }
        } else {
            // An empty or null response skips parsing and reports success with null data.
            onSucceed(null)
        }

    }

    override fun onNetCompleted() {
        onComplement()
    }

    override fun onNetFailed(errorCode: Int?, exception: Throwable?) {
        onFailed(errorCode, exception)
    }

    override fun onNetExceptionCancelled(e: Exception?) {
        onCancelled(e)
    }


    abstract fun onSucceed(data: T?)

    abstract fun onCancelled(e: Exception?)

    abstract fun onFailed(errorCode: Int?, exception: Throwable?)

    abstract fun onComplement()
}
