package com.wellatra.xcrm.common.view.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wellatra.xcrm.common.base.R
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The app's alert dialog, as its callers build it. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class UIAlertDialogTest {

    @Before
    fun newProcess() {
        AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun eachDialogsCancelButtonClosesThatDialog() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = UIAlertDialog(host).message("first").leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG)
        first.show()
        first.dismiss()
        val second = UIAlertDialog(host).message("second").leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG)
        second.show()

        second.findViewById<TextView>(R.id.leftTxtView).performClick()

        assertFalse(second.isShowing)
    }
}
