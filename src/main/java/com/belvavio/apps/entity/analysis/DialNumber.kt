package com.belvavio.apps.entity.analysis

import java.io.Serializable

/**
 * 接口返回的 data (调用方不读取其中的字段)
 */
class DialNumber : Serializable
