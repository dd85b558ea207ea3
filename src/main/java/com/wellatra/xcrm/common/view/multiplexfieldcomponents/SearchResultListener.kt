/*
 * One callback that delivers a possibly null list of company business check results.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents

import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo

interface SearchResultListener {
    /**
     * 回调搜索的结果
     */
    fun onResult(companyInfos: List<CompanyBusinessCheckInfoVo>?)
}
