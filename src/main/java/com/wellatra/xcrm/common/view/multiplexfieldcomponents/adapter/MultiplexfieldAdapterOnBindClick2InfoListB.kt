package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * 将数据返回回来
 */
val onBindClick2InfoListB = object : WTypeReference<ArrayList<MultiplexfieldInfo>>() {}
