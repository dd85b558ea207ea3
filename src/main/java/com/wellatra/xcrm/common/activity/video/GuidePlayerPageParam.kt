/*
 * Holds an optional resource URL; being Serializable, it can be stored wherever a Serializable
 * object is accepted.
 */
package com.wellatra.xcrm.common.activity.video

import java.io.Serializable

data class GuidePlayerPageParam(
        var resourceUrl: String?= null
) : Serializable
