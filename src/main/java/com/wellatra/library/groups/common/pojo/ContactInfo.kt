package com.wellatra.library.groups.common.pojo

/**
 * 通讯录选出的联系人
 */
data class ContactInfo(var name: String? = null, var phone: String? = null)
