/*
 * One shared BaseSP for this package, created lazily on first read.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.common.sp.BaseSP

/**
 * 基础的 SP
 */
internal val baseSP: BaseSP by lazy {
    BaseSP()
}
