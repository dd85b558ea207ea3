/*
 * Chooses the string to display. The HTML value is preferred over the original one, and when phone
 * is true the number is masked with CRMPhone.phoneDesen. A null result becomes "".
 */
package com.wellatra.xcrm.common.util

object CRMHTMLUtil {
    /**
     * 替换关键字
     * originValue 为原始值
     * htmlValue 为带有html标签的值
     * phone 为是否为电话脱敏
     */
    fun getDisplayHTML(originValue: String?, htmlValue: String?, phone: Boolean = false) : String{
        var displayValue = originValue
        if (htmlValue != null) {
            // When phone is true, every occurrence of the original number inside htmlValue is
            // replaced with its masked form. If masking gives null or an empty result, htmlValue
            // is used unchanged.
            displayValue = if (phone) {
                if (originValue.isNullOrEmpty().not()) {
                    val desenValue = CRMPhone.instance.phoneDesen(originValue!!)
                    if (desenValue.isNullOrEmpty().not()) {
                        htmlValue.replace(originValue, desenValue!!)
                    } else{
                        htmlValue
                    }
                } else {
                    htmlValue
                }
            } else {
                htmlValue
            }
        } else {
            // Without HTML, the result is the masked original when phone is true, and the original
            // otherwise. A null mask result turns into "" at the end.
            displayValue = if (phone) {
                if (originValue.isNullOrEmpty().not()) {
                    CRMPhone.instance.phoneDesen(originValue!!)
                } else{
                    originValue
                }
            }else{
                originValue
            }
        }
        return displayValue ?: ""
    }
}
