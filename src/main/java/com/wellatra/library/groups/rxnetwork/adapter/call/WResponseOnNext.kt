/*
 * Consumer that records the originating Retrofit call's request on each emitted WResult or
 * BaseResponse.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.functions.Consumer
import retrofit2.Call

class WResponseOnNext<T>(var call: Call<*>): Consumer<T>{

    override fun accept(t: T) {
        // Other item types pass through unchanged; the request is read from a clone of the call.
        when(t){
            is WResult<*> -> t.request = call.clone().request()
            is BaseResponse<*> -> t.request = call.clone().request()
        }
    }

}
