/*
 * Drives the dial pad. Once the grid is first laid out, it attaches the adapter, a touch listener
 * and an item-click listener. Digit keys append their title to the view model's number, and the
 * call key routes to the call-phone path with that number. The delete key removes one character on
 * press, then keeps removing while it is held. delDispose is the single handle for that repeat, so
 * every startDel is ended by endDel on release or cancel.
 */
package com.wellatra.xcrm.modules.callcenter.activity.presenter

import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.lifecycle.LifecycleOwner

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.CallDialItemInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.callcenter.activity.viewmodel.CallDialViewModel
import com.wellatra.xcrm.modules.callcenter.adapter.CallDialAdapter
import com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallDialBinding

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CallDialPresenter : BasePresenter<ActivityCallDialBinding>() {

    /**
     * Assigned in onCreate before initGridView, so the grid listeners that use it can rely on it
     * being set.
     */
    private lateinit var callDialViewModel: CallDialViewModel
    /**
     * Holds the running repeat-delete subscription, or null when no key is held.
     */
    private var delDispose: Disposable? = null
    private val callDialAdapter: CallDialAdapter by lazy {
        CallDialAdapter()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        callDialViewModel = getViewModel(CallDialViewModel::class.java)
        // Lets the number text view scroll its content when the typed number is longer than the
        // view can show.
        databinding.numTxtView.movementMethod = ScrollingMovementMethod.getInstance()
        initGridView()
    }

    /**
     * 开始连续删除
     */
    private fun startDel() {
        // Clears any earlier repeat first, so a second press cannot leave an untracked interval
        // deleting characters.
        endDel()
        // The first repeat comes 600 ms after press and then one every 80 ms. Holding for 1000 ms
        // gives the immediate delete plus ticks at 600, 680, 760, 840, 920 and 1000 ms, seven
        // deletions in all.
        delDispose = Flowable.interval(600, 80, TimeUnit.MILLISECONDS)
                .`as`(AutoDispose.autoDispose(context as? LifecycleOwner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callDialViewModel.delNumTxt()
                }, {

                })
    }

    private fun endDel() {
        delDispose?.dispose()
        delDispose = null
    }


    private fun initGridView() {
        // The listener removes itself on its first callback, so the adapter and listeners are
        // attached only once.
        databinding.gridView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                databinding.gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                databinding.gridView.adapter = callDialAdapter
                databinding.gridView.setOnTouchListener { _, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Maps the touch coordinates to the grid item under the finger.
                            val position = databinding.gridView.pointToPosition(motionEvent.x.toInt(), motionEvent.y.toInt())
                            (callDialAdapter.getItem(position) as CallDialItemInfo?)?.run {
                                // Only the delete key reacts on press: one character goes at once,
                                // then the timed repeat starts.
                                if (action == CallDialItemInfo.ACTION_DEL) {
                                    callDialViewModel.delNumTxt()
                                    startDel()
                                }
                            }
                        }
                        // Cancel is handled as well as up, so the repeat also stops when the
                        // gesture is taken away from the grid.
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            endDel()
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the GridView still detects
                    // clicks and the item-click listener below still fires.
                    false
                }
                databinding.gridView.setOnItemClickListener { parent, view, position, id ->
                    (callDialAdapter.getItem(position) as CallDialItemInfo?)?.run {
                        when (action) {
                            CallDialItemInfo.ACTION_PRESS -> {
                                // Keys with a null or empty title add nothing.
                                if (!title.isNullOrEmpty())
                                    callDialViewModel.appendNumTxt(title)
                            }
                            CallDialItemInfo.ACTION_CALL -> {
                                // The call key does nothing while the number is empty. Otherwise
                                // it passes the number as the "phone" parameter.
                                if (!callDialViewModel.uiModel.numTxt.isNullOrEmpty()) {
                                    WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callphone",
                                        hashMapOf("phone" to callDialViewModel.uiModel.numTxt))).navigation()
                                }
                            }
                        }
                    }
                    // Tracking runs for every item click, including the delete key and keys that
                    // add nothing.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }
            }
        })
    }
}
