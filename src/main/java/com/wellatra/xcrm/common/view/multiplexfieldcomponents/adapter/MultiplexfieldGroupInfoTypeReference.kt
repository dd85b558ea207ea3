/*
 * Fixes the generic type to a list of MultiplexfieldInfo so the WJSON library can be given that
 * element type.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldGroupInfoTypeReference : WTypeReference<ArrayList<MultiplexfieldInfo>>()
