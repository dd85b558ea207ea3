package com.belvavio.apps.entity

import java.io.Serializable

/**
 * 手机上的一张卡
 */
class PhoneSimInfo : Serializable
