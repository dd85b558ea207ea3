/*
 * Shows SMS templates in a bottom sheet: a DialogFragment whose window sits at the screen bottom,
 * 480 dp tall, with a tab bar over a ViewPager holding two SMSTemplateFragment pages. The inner
 * TemplateDialog ignores show() and hide(), so the window appears only through showInternal().
 * showNow() calls showInternal() only when the fragment is already added, so create() or a first
 * showNow() just adds the fragment. Dismissing hides the fragment without removing it. A later
 * showNow() un-hides it, shows the window again, posts SMSTemplateRefreshEvent on RxBus and clears
 * any drag offset. Dragging the top bar down slides the window and can dismiss it.
 */
package com.wellatra.xcrm.modules.assistant.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.NestedScrollingChild
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.common.event.SMSTemplateRefreshEvent
import com.wellatra.xcrm.modules.assistant.adapter.SMSTemplateFragmentPageAdapter
import com.wellatra.xcrm.modules.assistant.databinding.DialogSmsTemplateBinding
import com.wellatra.xcrm.modules.assistant.fragment.SMSTemplateFragment

/**
 *  @describe：短信模板弹框
 *
 */
class SMSTemplateDialog : DialogFragment() {

    /**
     * Set in onCreateView; the init methods called from onActivityCreated read it afterwards.
     */
    private lateinit var binding: DialogSmsTemplateBinding
    /**
     * Assigned in initViewPager; its dataList order sets the tab order.
     */
    lateinit var pageAdapter: SMSTemplateFragmentPageAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Always a TemplateDialog, which showNow relies on when it casts getDialog().
        return TemplateDialog(context!!)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSmsTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is already set when the three init steps read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewPager()
        iniWindow()
        initListener()
    }

    private fun initListener() {
        // A plain tap on the top bar also dismisses the window.
        binding.topView.setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // Shared by every touch callback below; offsetY keeps the last move's value until the next
        // move.
        var startY = 0f
        var offsetY = 0f
        // drag the top bar down to move the dialog; release past half its height to dismiss
        binding.topView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    offsetY = event.y - startY
                    if (offsetY > 0) {
                        // Only downward drags move the window; upward movement leaves the last
                        // offset in place.
                        getDialog()?.window?.decorView?.translationY = offsetY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Dismiss only when the drag exceeds half the dialog height, e.g. more than
                    // 720 px for 480dp at density 3. Otherwise snap back.
                    if (offsetY > (getDialog()?.window?.decorView?.height ?: 0) / 2) {
                        dialog?.dismiss()
                    } else {
                        // Snap back to the resting position.
                        getDialog()?.window?.decorView?.translationY = 0f
                    }
                }
            }
            // Returning false lets the view's own touch handling run, so the click listener above
            // still gets taps.
            return@setOnTouchListener false
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun iniWindow() {
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM) //底部
            // Falls back to fresh LayoutParams when the window has none.
            val lp = it.attributes ?: WindowManager.LayoutParams()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // 480 dp converted to pixels by DensityUtil.
            lp.height = DensityUtil.dp2px(480f)
            it.setAttributes(lp)
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    private fun initViewPager() {
        try {
            pageAdapter = SMSTemplateFragmentPageAdapter(childFragmentManager)
            binding.viewPager.adapter = pageAdapter
            // The two pages differ only by the "type" argument: page 0 gets 1 and page 1 gets 2.
            val fragment = SMSTemplateFragment()
            fragment.arguments = Bundle().apply { this.putInt("type", 1) }
            val fragment1 = SMSTemplateFragment()
            fragment1.arguments = Bundle().apply { this.putInt("type", 2) }
            pageAdapter.dataList.add(fragment)
            pageAdapter.dataList.add(fragment1)
            pageAdapter.notifyDataSetChanged()
            // Called after the adapter is filled, so the tabs are built from both pages.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        // A page's view is null until that fragment has created it, and then
                        // nothing runs.
                        fragment.view?.let { updateBehavior(it) }
                    } else {
                        fragment1.view?.let { updateBehavior(it) }
                    }
                }

            })
        } catch (e: Exception) {
            // Any failure while building the pager is logged and not rethrown.
            L.e("弹窗失败", e.message)
        }

    }


    fun updateBehavior(view: View) {
        findScrollingChild(view)
    }

    /**
     * Depth-first, pre-order search. It returns the view itself if it is a NestedScrollingChild,
     * or else the first match among its children in index order. If nothing in the subtree
     * matches, it returns null.
     */
    private fun findScrollingChild(view: View): View? {
        if (view is NestedScrollingChild) {
            return view
        }
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup
            var i = 0
            val count = viewGroup.childCount
            while (i < count) {
                val child = viewGroup.getChildAt(i)
                val scrollingChild = findScrollingChild(child)
                if (scrollingChild != null) {
                    return scrollingChild
                }
                i++
            }
        }
        return null
    }

    /**
     * Commits synchronously, so isAdded is true on return and the next showNow takes the show
     * branch. No window is shown here.
     */
    fun create(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitNowAllowingStateLoss()
    }

    private fun setDismissed(mDismissed: Boolean) {
        try {
            // Writes the base class's private flag by name through reflection; any failure only
            // prints the stack trace.
            val field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[this] = mDismissed
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setShownByMe(mShownByMe: Boolean) {
        try {
            val field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field[this] = mShownByMe
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        // The flags are set before the transaction, mirroring dismissAllowingStateLoss in reverse.
        setDismissed(false)
        setShownByMe(true)
        val ft = manager.beginTransaction()
        L.v("弹窗", isAdded.toString())
        if (isAdded) {
            // Reverses the hide done in onDismiss.
            ft.show(this)
            val templateDialog = getDialog() as TemplateDialog
            templateDialog.showInternal()
            RxBus.getInstance().post(SMSTemplateRefreshEvent())
            // Clears the offset left by an earlier drag so the window opens at its resting place.
            getDialog()?.window?.decorView?.translationY = 0f
        } else {
            ft.add(this, tag)
        }
        ft.commitNowAllowingStateLoss()
    }

    /**
     * Does not call super: it only resets the flags and dismisses the window, so onDismiss below
     * decides what happens to the fragment.
     */
    override fun dismissAllowingStateLoss() {
        setDismissed(true)
        setShownByMe(false)
        val dialog = dialog
        dialog?.dismiss()
    }

    /**
     * Does not call super. The fragment stays added and is only hidden, which lets showNow bring
     * it back. Nothing happens if fragmentManager is null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val ft = fragmentManager?.beginTransaction()
        ft?.hide(this)
        ft?.commitNowAllowingStateLoss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This and the lifecycle overrides below forward each event to the Sensors Data tracking
        // helper after the normal handling.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    /**
     * Uses the full-screen dialog style; its window size and position are then set in iniWindow.
     */
    inner class TemplateDialog(context: Context) : Dialog(context, R.style.uis_full_screen_dialog) {
        override fun dismiss() {
            super.dismiss()
        }

        fun showInternal() {
            super.show()
        }

        /**
         * Left empty so that show calls not made through showInternal do not display the window.
         */
        override fun show() {}

        override fun hide() {}
    }
}
