/*
 * Runs a three-step province, city and area picker on an AddressPickerDialog, loading each step's
 * list through EnterpriseNetApi.addressAreaList and keeping results in in-memory caches. show()
 * fills the province list, from the cache or the network, and only then opens the dialog. Each
 * click the dialog reports then requests the next level using the chosen item's areaCode. A click
 * that carries an area, or a complete location pick, sends three beans to onAddressPickerListener
 * and dismisses the dialog. Each network request posts ActivityEvent.event(3) before it starts and
 * event(4) in onFinish to uiEventLiveData, when one is supplied.
 */
package com.wellatra.xcrm.common.view.picker.address

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Delegating LifecycleOwner to the given owner lets the wrapper itself be passed to
 * NetRepositoryAdapter.create. With areaMustNeed false, a city whose area list comes back empty
 * ends the pick at city level.
 */
class AddressPickerDialogWrapper(
    var context: Context,
    lifecycleOwner: LifecycleOwner,
    var uiEventLiveData: MutableLiveData<UIEvent> ? = null,
    var areaMustNeed: Boolean = true
) : LifecycleOwner by lifecycleOwner, AddressPickerDialog.OnPickerAddressClickListener{
    private var addressPickerDialog : AddressPickerDialog ? = null
    var onDismissListener : DialogInterface.OnDismissListener ? = null
    /**
     * Reused only when non-empty, so a null or empty response is requested again on the next
     * show().
     */
    private var proviceList: List<AddressAreaInfo> ? = null
    /**
     * Keyed by the province's areaCode; a null t.data is never stored, so that province is fetched
     * again next time.
     */
    private var cityMap = HashMap<String, List<AddressAreaInfo>?>()
    /**
     * Keyed by the city's areaCode; empty lists are never stored, so a city without areas is
     * re-requested on every pick.
     */
    private var areaMap = HashMap<String, List<AddressAreaInfo>?>()
    private lateinit var enterpriseNetApi : EnterpriseNetApi
    var onAddressPickerListener: OnAddressPickerListener ?= null
    init{
        // The dialog is built eagerly, so the default-bean setters below already reach a dialog
        // before show() is called.
        createDialog()
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
    }

    /**
     * These accessors forward to the current dialog; after reset() the new dialog does not carry
     * over defaults set earlier.
     */
    fun getDefaultProviceAddressBean() = addressPickerDialog?.defaultProviceAddressBean
    fun setDefaultProviceAddressBean(value : AddressBean ?){
        addressPickerDialog?.defaultProviceAddressBean = value
    }

    fun getDefaultCityAddressBean() = addressPickerDialog?.defaultCityAddressBean
    fun setDefaultCityAddressBean(value: AddressBean ?){
        addressPickerDialog?.defaultCityAddressBean = value
    }

    fun getDefaultAreaAddressBean() = addressPickerDialog?.defaultAreaAddressBean
    fun setDefaultAreaAddressBean(value : AddressBean ?){
        addressPickerDialog?.defaultAreaAddressBean = value
    }

    private fun createDialog(){
        addressPickerDialog = AddressPickerDialog(context).apply {
            onPickerAddressClickListener = this@AddressPickerDialogWrapper
            setOnDismissListener{
                onDismissListener?.run { onDismiss(it) }
            }
        }
    }

    private fun onShowProgress(){
        uiEventLiveData?.value = ActivityEvent.event(3)
    }

    private fun onHideProgress(){
        uiEventLiveData?.value = ActivityEvent.event(4)
    }

    private fun requestProvinceList(){
        // The cached path opens the dialog at once and posts no progress events.
        if(!proviceList.isNullOrEmpty()){
            setProvinceList(proviceList!!)
            return
        }

        onShowProgress()
        enterpriseNetApi.addressAreaList(null, 1)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<AddressAreaInfo>>>(){
                override fun onSuccess(t: BaseResponse<List<AddressAreaInfo>>) {
                    super.onSuccess(t)
                    // The cache takes t.data even when it is null or empty, but the dialog is
                    // opened only for non-null data.
                    proviceList = t.data
                    t.data?.run {
                        setProvinceList(this)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    /**
     * Each info becomes an AddressBean with areaName as label, areaCode as value and the info
     * itself as target, which onPickerAddressClick casts back to read the code. This is the only
     * place the dialog is shown.
     */
    private fun setProvinceList(provinceList : List<AddressAreaInfo>){
        addressPickerDialog?.setProvinceList(provinceList.map {
            AddressBean().apply {
                label = it.areaName
                value = it.areaCode
                target = it
            }
        })

        addressPickerDialog?.show()
    }

    private fun setCityList(cityList : List<AddressAreaInfo>){
        addressPickerDialog?.setCityList(cityList.map {
            AddressBean().apply {
                label = it.areaName
                value = it.areaCode
                target = it
            }
        })
    }

    private fun requestAreaList(areaCode : String ?){
        // A null code does nothing: no request and no progress events.
        areaCode?.run {
            if(!areaMap[areaCode].isNullOrEmpty()){
                setAreaList(areaMap[areaCode]!!)
                return
            }

            onShowProgress()
            enterpriseNetApi.addressAreaList(areaCode, 3)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<AddressAreaInfo>>>(){
                    override fun onSuccess(t: BaseResponse<List<AddressAreaInfo>>) {
                        super.onSuccess(t)
                        val list = t.data
                        // With areaMustNeed false, the dialog's current selection is reported and
                        // the dialog closes. Otherwise the dialog stays as it is; onFinish still
                        // posts event(4) after this return.
                        if(list.isNullOrEmpty()){
                            if(areaMustNeed.not()){
                                onAddressPickerListener?.onResult(addressPickerDialog?.selectedProvince, addressPickerDialog?.selectedCity, addressPickerDialog?.selectedArea)
                                addressPickerDialog?.dismiss()
                            }
                            return
                        }

                        // areaCode here is the outer parameter, already known non-null inside run.
                        areaMap[areaCode!!] = list
                        setAreaList(list)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
        }
    }

    private fun requestCityList(areaCode : String ?){
        areaCode?.run {
            if(!cityMap[areaCode].isNullOrEmpty()){
                setCityList(cityMap[areaCode]!!)
                return
            }

            onShowProgress()
            enterpriseNetApi.addressAreaList(areaCode, 2)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<AddressAreaInfo>>>(){
                    override fun onSuccess(t: BaseResponse<List<AddressAreaInfo>>) {
                        super.onSuccess(t)
                        t.data?.run {
                            cityMap[areaCode!!] = this
                            setCityList(this)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
        }
    }

    private fun setAreaList(areaList : List<AddressAreaInfo>){
        addressPickerDialog?.setAreaList(areaList.map {
            AddressBean().apply {
                label = it.areaName
                value = it.areaCode
                target = it
            }
        })
    }

    /**
     * Branch order picks the deepest non-null bean: a click with province and city set requests
     * areas, not cities. The result comes from the dialog's selected* fields, not from the passed
     * beans.
     */
    override fun onPickerAddressClick(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean ?) {
        when{
            areaBean != null -> {
                onAddressPickerListener?.onResult(addressPickerDialog?.selectedProvince, addressPickerDialog?.selectedCity, addressPickerDialog?.selectedArea)
                addressPickerDialog?.dismiss()
            }
            cityBean != null -> {//请求区域
                // target holds the AddressAreaInfo put there by the set*List mappers, which this
                // cast relies on.
                requestAreaList((cityBean.target as AddressAreaInfo).areaCode)
            }
            provinceBean != null -> {//请求城市
                requestCityList((provinceBean.target as AddressAreaInfo).areaCode)
            }
        }
    }

    /**
     * The passed beans are reported as they are, but only when all three are non-null; a partial
     * location pick is ignored.
     */
    override fun onLocationAddressClick(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean?) {
        if(provinceBean != null && cityBean != null && areaBean != null){
            onAddressPickerListener?.onResult(provinceBean, cityBean, areaBean)
            addressPickerDialog?.dismiss()
        }
    }

    /**
     * Caches are kept, so the next show() can skip the province request. The old dialog is not
     * dismissed here.
     */
    fun reset(){
        createDialog()
    }

    fun show(){
        // The dialog opens only after the province list is available, from the cache or once the
        // request succeeds with data.
        requestProvinceList()
    }

    fun dismiss(){
        addressPickerDialog?.dismiss()
    }

    interface OnAddressPickerListener{
        fun onResult(provinceBean : AddressBean ?, cityBean : AddressBean ?,  areaBean : AddressBean ?)
    }
}
