/*
 * Pairs an index, 0 by default, with an optional MultiplexfieldInfo list.
 */
package com.wellatra.xcrm.model.client

class RelationListInfo(var index: Int = 0,
                            var multiplexfieldInfos: List<MultiplexfieldInfo>? = null
)
