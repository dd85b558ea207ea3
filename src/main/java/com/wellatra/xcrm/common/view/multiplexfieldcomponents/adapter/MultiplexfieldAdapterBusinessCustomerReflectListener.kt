/*
 * Applies a business customer lookup to the adapter's rows. Each returned field is matched to a
 * row by appGroupApiName and apiName and copied in, and the adapter reformats afterwards. When
 * nothing was copied but check info exists, the company name is written to the row at itemIndex
 * instead. A non-empty sourceDpid keeps the lookup quiet: no failure toast and no guide window
 * closing.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.BusinessCustomerReflectListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.manager.uiSearchWindowManager.UISearchWindowManager
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo

/**
 * 企业客户回显
 */
internal class MultiplexfieldAdapterBusinessCustomerReflectListener(private val sourceDpid: String?, private val adapter: MultiplexfieldAdapter, private val checkInfo: CompanyBusinessCheckInfoVo?, private val force: Boolean, val itemIndex: Int) : BusinessCustomerReflectListener {

    override fun onFailure(message: String?) {
        if (sourceDpid.isNullOrEmpty()) {
            ToastUtil.showCenter(message)
        }
    }

    override fun onResult(companyInfos: List<MultiplexValidateInfo>?, dpid: String?) {
        if (sourceDpid.isNullOrEmpty()) {
            //关闭引导窗口
            UISearchWindowManager.getInstance().removeCurrGuideView(false)
        }
        //更新回显数据,返回回显字段并集
        if (companyInfos != null) {
            var isInfosHas = false;
            adapter.dataList.forEach {
                // Every row gets the new DPID, whether or not it matches a returned field.
                it.businessValidationBo?.DPID = dpid
                // With force false, a matched row already holding ["Acme"] keeps it, while one
                // holding null, [""] or ["@#"] is filled. The customer name field is overwritten
                // either way.
                companyInfos.forEach { companyInfo ->
                    if (it.appGroupApiName == companyInfo.appGroupApiName && it.apiName == companyInfo.apiName) {
                        //已填写过数据，则不覆盖。区分实际情况：模糊匹配去验证时，
                        //企业客户名称必须要覆盖，其他字段不需要覆盖，没写过数据可以填入；
                        //精确搜索的时候，所有字段都默认填入数据
                        if (companyInfo.apiName == "s_customer_name" || force) {
                            //覆盖数据
                            it.value = ArrayList(companyInfo.value)
                            it.valueStr = ArrayList(companyInfo.valueStr)
                            isInfosHas = true;
                        } else {
                            //查看当前未填写数据才填入
                            if (it.value.isNullOrEmpty() || it.value!![0].isEmpty() || it.value!![0] == "@#") {
                                //覆盖数据
                                it.value = ArrayList(companyInfo.value)
                                it.valueStr = ArrayList(companyInfo.valueStr)
                                isInfosHas = true;
                            }
                        }
                    }
                }
            }
            // isInfosHas stays false when no field matched or every match was skipped as already
            // filled.
            if (!isInfosHas && checkInfo != null){
                val multiplexfieldInfo=adapter.dataList[itemIndex]
                // A null company name writes a single empty string.
                multiplexfieldInfo.value= arrayListOf(checkInfo?.companyName?:"")
                multiplexfieldInfo.valueStr= arrayListOf(checkInfo?.companyName?:"")
            }

            //这里刷新此表单的值
            adapter.isCompleteType = true
            // When companyInfos is null none of this runs, so rows are neither changed nor
            // refreshed.
            adapter.formartMultiflexInfos()
        }
    }
}
