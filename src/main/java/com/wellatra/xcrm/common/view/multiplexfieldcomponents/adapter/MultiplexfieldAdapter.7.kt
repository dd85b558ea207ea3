package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.os.Handler
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.QueryObjectsInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import java.text.DecimalFormat

class MultiplexfieldAdapter() : BaseRecyclerViewAdapter() {

    //表单字段数据
    private var dataList: ArrayList<MultiplexfieldInfo> = ArrayList()
        private set

    //表单分组数据
    private var multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo> = ArrayList()

    //阶段
    var stage: String? = null

    //数字转换
    private val numberFormat: DecimalFormat = DecimalFormat()

    //handler
    private val handle = Handler()

    //产品列表
    var productListInfos: ProductListInfo? = null

    //产品是否必填
    private var productFillFlag = false
    private var indexOf = 0

    //请求api
    private var iClientNetApi: IClientNetApi? = null

    //产品
    private var productAddIndex = 0
    private var productTitleIndex = 0

    private fun appendProduct(
            multiplexfieldInfos: ArrayList<MultiplexfieldInfo>, infos: ProductListInfo,
            isCount: Boolean, directSelling: Boolean = false, productEditFlag: Boolean = true) {
        //组头的间隔空间
        multiplexfieldInfos.add(MultiplexfieldInfo().apply { fieldType = 110 })
        MultiplexfieldInfo().apply {
            //标题
            fieldType = 109
            fieldName = if (stage == "o_order") "产品信息" else "意向产品"
            // Reads the flag at build time; changing productFillFlag later does not update this
            // title row.
            fillFlag = if (getProductFillFlag()) true else false
            //管理产品
            buttonName = "管理产品"
        }.let { multiplexfieldInfos.add(it) }

        //标题
        productTitleIndex = multiplexfieldInfos.size - 1

        // The add row appears only when there are no products. Product rows carry their position
        // in productList, not their position in this list.
        if (infos.list == null || infos.list!!.isEmpty()) {
            MultiplexfieldInfo().apply {
                //点击增加产品
                fieldType = 10001
                fieldName = "添加产品"
            }.let { multiplexfieldInfos.add(it) }
        }
        productAddIndex = multiplexfieldInfos.size - 1

        // The callback writes into dataList using indices taken from multiplexfieldInfos, so the
        // list built here must be the one later held as dataList, with the same row order.
        translate("o_product", { stageName ->
            //标题
            if (productTitleIndex >= 0) {
                // Only the first "产品" in each label is replaced by the translated object name.
                dataList!![productTitleIndex].apply {
                    fieldName?.let {
                        fieldName = it.replace("产品", stageName)
                    }
                    buttonName?.let {
                        buttonName = it.replace("产品", stageName)
                    }
                    // The title row is refreshed after 300 ms and the add row after 305 ms, so the
                    // title is always redrawn first.
                    handle.postDelayed({
                        notifyItemChanged(productTitleIndex)
                    }, 300)
                }
            }

            //添加产品
            if (productAddIndex >= 0) {
                dataList!![productAddIndex].apply {
                    fieldName?.let {
                        fieldName = it.replace("产品", stageName)
                    }
                    handle.postDelayed({
                        notifyItemChanged(productAddIndex)
                    }, 305)
                }
            }
        })


        //产品信息
        infos.list?.let { productList ->
            var productAmountAll = 0.0
            productList.forEachIndexed { index, productInfo ->
                MultiplexfieldInfo().apply {
                    fieldType = 10000
                    this.productInfo = productInfo
                    this.productIndex = index
                }.let { multiplexfieldInfos.add(it) }
                // A product with no subtotal adds 0, so the total only sums the priced rows.
                productAmountAll += productInfo.subtotal ?: 0.0
            }
            // Lists longer than five products get an extra type 111 row after the last product.
            if (productList.size > 5) {
                MultiplexfieldInfo().apply {
                    fieldType = 111
                }.let { multiplexfieldInfos.add(it) }
            }

            //产品总金额
            if (getProductAmountIndex() > 0 && isCount) {
                // Both value and valueStr get the same formatted total, so the stored value and
                // the displayed text stay in step.
                multiplexfieldInfos!![getProductAmountIndex()].value = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                multiplexfieldInfos!![getProductAmountIndex()].valueStr = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                //产品整单折扣率 有值并且承单金额的下标大于等于0
                if (getDiscountIndex() >= 0 && getOrderAmountIndex() >= 0) {
                    multiplexfieldInfos!![getDiscountIndex()].value?.takeIf { it.isNotEmpty() && !it.get(0).isNullOrEmpty() }?.let {
                        val discountAmount = multiplexfieldInfos!![getDiscountIndex()].value?.get(0)
                                ?: "0"
                        // The discount value is read as a percentage: 80 off a 250.0 total gives
                        // an order amount of 80 * 250.0 / 100 = 200.0. A non-numeric string throws
                        // NumberFormatException here.
                        val orderAmount = discountAmount.toDouble() * productAmountAll / 100
                        multiplexfieldInfos!![getOrderAmountIndex()].value = ArrayList<String>().apply { add(numberFormat.format(orderAmount)) }
                        multiplexfieldInfos!![getOrderAmountIndex()].valueStr = ArrayList<String>().apply { add(numberFormat.format(orderAmount)) }
                    }
                }
            }
            //总交易额
            if (getTransactionAmountIndex() > 0 && isCount) {
                multiplexfieldInfos!![getTransactionAmountIndex()].value = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                multiplexfieldInfos!![getTransactionAmountIndex()].valueStr = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
            }
        }

    }

    /**
     * 字段名称国际化
     */
    private fun translate(stage: String, function: (stageName: String) -> Unit) {
        val listFlow: Flowable<BaseResponse<List<QueryObjectsInfo>>>? = iClientNetApi?.queryObjects()
        // The request is subscribed 300 ms later, on the Handler thread, so the callback never
        // runs before this method returns.
        handle.postDelayed({
            listFlow?.subscribe(object : NetworkResponseSubscriber<List<QueryObjectsInfo>>() {
                override fun onSuccess(t: BaseResponse<List<QueryObjectsInfo>>) {
                    super.onSuccess(t)
                    // The first object whose objectKey matches ends the loop. If that object has
                    // no translateName, the labels keep their default text.
                    t.data?.forEach {
                        if (it.objectKey == stage) {
                            it.translateName?.let { it1 -> function(it1) }
                            return
                        }
                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<List<QueryObjectsInfo>>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            })
        }, 300)
    }

    /**
     * 格式化 dataList 中类型为16的字段的值，便于提交后台
     */
    fun formartMultiflexInfos() {
        dataList.forEach {
            if (it.fieldType != null && it.fieldType == 16) {
                //有7个值时只取第三个和第四个，用@#拼接
                if (!it.value.isNullOrEmpty() && it.value!!.size == 7) {
                    // A 7-part value is reduced to parts 2 and 3 joined by "@#". If both parts are
                    // empty the result is just "@#", which the next line turns into "".
                    it.value = ArrayList<String>().apply {
                        add(it.value!![2] + "@#" + it.value!![3])
                    }
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                } else if (!it.value.isNullOrEmpty() && it.value!!.size == 1) {
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                }

            }
        }
        // Redraws every row, because any type 16 field may have been rewritten.
        notifyDataSetChanged()
    }

    /**
     * 校验并组装提交字段，校验不通过时返回null
     */
    fun formartCommitMultiflexInfos(): ArrayList<MultiplexfieldInfo>? {
        var isPass = true
        val multiplexfieldInfos = ArrayList<MultiplexfieldInfo>()
        var productInfoCount = 0
        dataList.forEach {
            // This is the same normalisation as formartMultiflexInfos. It changes dataList in
            // place before the row is copied into the result.
            if (it.fieldType != null && it.fieldType == 16) {
                //有7个值时只取第三个和第四个，用@#拼接
                if (!it.value.isNullOrEmpty() && it.value!!.size == 7) {
                    it.value = ArrayList<String>().apply {
                        add(it.value!![2] + "@#" + it.value!![3])
                    }
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                } else if (!it.value.isNullOrEmpty() && it.value!!.size == 1) {
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                }
            }
            //必填项判断
            if (checkValue(it)) {
                MultiplexfieldInfo().apply {
                    fieldKey = it.apiName
                    value = it.value
                    fieldType = it.fieldType
                }.let { multiplexfieldInfos.add(it) }
            } else {
                // Only the first row that fails checkValue sets indexOf; later failures leave it
                // unchanged.
                if (isPass) {
                    isPass = false
                    indexOf = dataList.indexOf(it)
                }
            }
        }
        //判断必选项
        for (index in dataList.indices) {
            val item = dataList.get(index)
            //1 1. 判断必填值填写情况
            if ((item.value.isNullOrEmpty() || item.value?.get(0)
                            .isNullOrEmpty()) && item.editFillFlag != null && item.editFillFlag == 1 && item.isDisplay) {
                // Field types 2, 3, 7, 13, 14 and 20 say "是必选项" (must be chosen); every other type
                // says "是必填项" (must be filled).
                if (item.fieldType == 2 || item.fieldType == 3 || item.fieldType == 14 || item.fieldType == 13 || item.fieldType == 20 || item.fieldType == 7)
                    ToastUtil.showCenter(item.fieldName + "是必选项")
                else ToastUtil.showCenter(item.fieldName + "是必填项")
                //必填项提示
                indexOf = dataList.indexOf(item)
                isPass = false
                // Stops at the first empty required visible row, so only one message is shown.
                // Rows after it are not counted as products.
                break
            }
            //2 判断工规则项数据规则
            if (!item.value.isNullOrEmpty() && !item.value?.get(0).isNullOrEmpty()) {
                // Rule checks run only while every earlier check has passed. The first rule
                // failure sets indexOf and stops the loop.
                if (isPass) {
                    isPass = checkRule(item)
                    if (!isPass) {
                        indexOf = dataList.indexOf(item)
                        break
                    }
                }
            }
            item.productInfo?.let { productInfoCount++ }
        }

        //3 判断独立分组是否为空
        for (index in multiplexfieldGroupInfos.indices) {
            multiplexfieldGroupInfos.get(index).apply {
                if (editFillFlag == 1) {
                    // A required group with a null or empty fieldList fails. Every such group
                    // shows its own message; the loop does not stop.
                    fieldList?.takeIf { !it.isNullOrEmpty() }?.let {

                    } ?: run {
                        ToastUtil.showCenter(this?.innerTitle + "不能为空")
                        isPass = false
                    }
                }
            }
        }

        //判断产品
        if ((productListInfos != null) && (productInfoCount <= 0) && isPass && (stage == "o_order" || productFillFlag)) {
            isPass = false
            ToastUtil.showCenter("产品信息不能为空！")
        }

        if (!isPass) {
            // On failure the rows are redrawn and null is returned; indexOf then points at the
            // first row that failed.
            notifyDataSetChanged()
            return null
        }

        return multiplexfieldInfos
    }

}
