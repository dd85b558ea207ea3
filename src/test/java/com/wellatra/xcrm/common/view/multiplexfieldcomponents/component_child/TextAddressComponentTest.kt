package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child

import androidx.fragment.app.FragmentActivity
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The address field component of a form. */
@RunWith(RobolectricTestRunner::class)
class TextAddressComponentTest {

    @Test
    fun anAddressOfFourPartsIsShownJoined() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = TextAddressComponent(host)

        component.setMultiplexInfo(MultiplexfieldInfo(fieldType = 16, valueStr = arrayListOf("Zhejiang", "Hangzhou", "Xihu", "No. 1")))

        assertEquals("Zhejiang、Hangzhou、Xihu、No. 1", component.mEditText.text.toString())
    }
}
