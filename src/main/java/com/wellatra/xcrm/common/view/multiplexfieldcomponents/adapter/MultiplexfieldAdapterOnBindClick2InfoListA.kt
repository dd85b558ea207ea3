package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

/**
 * 点击多选页面返回的数据
 */
internal object MultiplexfieldAdapterOnBindClick2InfoListA : WTypeReference<ArrayList<MultiplexfieldInfo>>()
