package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The address row of a record's form, as MultiplexfieldAdapter binds a type-16 field. */
@RunWith(RobolectricTestRunner::class)
class MultiplexfieldAddressViewHolderTest {

    @Test
    fun aStoredAddressGivesThePickerItsProvinceCityAndArea() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = MultiplexfieldAddressViewHolder(LayoutInflater.from(host).inflate(R.layout.adapter_item_address_select, null), host)
        val field = MultiplexfieldInfo(fieldType = 16, value = arrayListOf("330000", "330100", "330106", "No. 1"),
            valueStr = arrayListOf("Zhejiang", "Hangzhou", "Xihu", "No. 1"))

        holder.setMultiplexInfo(field)

        assertEquals(listOf("330000", "330100", "330106"), field.areaInfo!!.let { listOf(it.proviceCode, it.cityCode, it.areaCode) })
    }
}
