package com.wellatra.library.groups.share.interfaces

/**
 * Login result callback, giving an authorization code on success or an error code and message.
 */
interface IAuthListener {
    /**
     * @param code 授权码
     */
    fun onSuccess(code: String)

    fun onFailure(errCode: Int, errMsg: String)

}
