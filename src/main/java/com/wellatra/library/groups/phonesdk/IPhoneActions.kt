package com.wellatra.library.groups.phonesdk

/**
 * What the headless phone fragment does for its host activity (see [PhoneActionsFactory]).
 */
interface IPhoneActions {
    /**
     * 拨号
     * @param simIndex index of the SIM to call from, among the call-capable accounts
     */
    fun callPhone(phoneNumber: String?, simIndex: Int, phoneListener: IPhoneListener?)
}
