/*
 * Holds a company's detail record: an id and an optional nested registration block with county
 * code, name, address and logo, both classes extending BaseModel.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName CorpBusinessDetailInfo.kt
 * @Description 客户详细资料
 *
 */
class CorpBusinessDetailInfo(
        /**
         * id
         */
        var dPID: String? = null,
        /**
         * 企业工商详情
         */
        var registration: RegistrationInfo? = null
) : BaseModel() {
    /**
     * Every field is nullable and defaults to null, so an instance can be built from any subset of
     * the registration data.
     */
    class RegistrationInfo(
            /**
             * 省市县
             */
            var countyCode: String? = null,
            /**
             * 企业名称
             */
            var companyName: String? = null,
            /**
             * 地址
             */
            var address: String? = null,
            /**
             * 企业Logo
             */
            var companyLogo: String? = null
    ) : BaseModel()
}
