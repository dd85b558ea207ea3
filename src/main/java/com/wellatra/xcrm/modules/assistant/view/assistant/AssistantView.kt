/*
 * Hosts the assistant panel, which has a header, a stack of pages in the content container, and a
 * shared loading and status overlay. The constructor's type picks the first page. From the init
 * page, recommend or clean pages can be pushed on top, and each new page becomes the displayed
 * one. pageChanged switches the header between logo and title or a back icon. Every close path
 * goes through dismiss, which drops the bus subscription and then runs the callback from
 * setDismissEvent.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.event.AssistantWindowShowBackEvent
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.modules.assistant.databinding.DialogAssistantBinding
import com.wellatra.xcrm.modules.assistant.view.assistant.view.AssistantCleanView
import com.wellatra.xcrm.modules.assistant.view.assistant.view.AssistantInitView
import com.wellatra.xcrm.modules.assistant.view.assistant.view.AssistantRecommendView

import io.reactivex.disposables.Disposable

class AssistantView(
    context: Context,
    var type: Int,
    var assistantMsgInfo: AssistantMsgInfo? = null,
    var typeList: ArrayList<Int>? = null
) : LinearLayout(context) {
    /**
     * This is declared above the init block, so the layout is inflated and attached before the
     * init steps read it.
     */
    private val binding = DialogAssistantBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This must be set through setDismissEvent before any close path runs, because dismiss reads
     * it unchecked and an unset lateinit throws.
     */
    private lateinit var dismissBlock: () -> Unit
    private var showBackEvent: Disposable? = null
    private lateinit var stateViewControl: StateViewControl

    /**
     * FROM_INIT opens the menu page, the toast values open recommend or clean directly, and
     * FROM_CLEAN_RESULT opens clean at step 1. Any other type adds no page.
     */
    companion object {
        const val FROM_INIT = -1
        const val FROM_TOAST_RECOMMEND = 0
        const val FROM_TOAST_CLEAR = 1
        const val FROM_CLEAN_RESULT = 101
    }

    init {
        // This must run first, because every add*View call made from initView passes
        // stateViewControl, which is lateinit.
        initStateView()
        initView()
        initListener()
        registerRxbusBackEvent()
    }

    private fun registerRxbusBackEvent() {
        // Only the header returns to its first-page look here, while the pages and the displayed
        // index stay unchanged.
        showBackEvent =
            RxBus.registerCommon(AssistantWindowShowBackEvent::class.java) { event ->
                binding.imgIcon.visibility = View.VISIBLE
                binding.textView.visibility = View.VISIBLE
                binding.iconBack.visibility = View.GONE
            }
    }

    private fun initStateView() {
        stateViewControl = object : StateViewControl {
            // This covers the content with the overlay. An empty content keeps the previous text,
            // so a show() call with defaults only adds the spinner.
            override fun show(content: String, showLoading: Boolean) {
                binding.stateView.visibility = View.VISIBLE
                binding.contentView.visibility = View.GONE
                val mLoadingDrawable = binding.loadingWare.drawable as AnimationDrawable
                if (showLoading) {
                    binding.loadingWare.visibility = View.VISIBLE
                    // The isRunning checks keep repeated show calls from restarting the frame
                    // animation.
                    if (!mLoadingDrawable.isRunning) {
                        mLoadingDrawable.start()
                    }
                } else {
                    binding.loadingWare.visibility = View.GONE
                    if (mLoadingDrawable.isRunning) {
                        mLoadingDrawable.stop()
                    }
                }
                if (content.isNotEmpty()) {
                    binding.stateViewContent.text = content
                }
            }

            override fun hide() {
                // This only swaps visibility, so the spinner stays in whatever state the last show
                // left it.
                binding.stateView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
            }
        }
    }

    private fun initView() {
        (binding.imgIcon.drawable as AnimationDrawable).start()
        when (type) {
            FROM_INIT -> {
                addInitView()
            }
            FROM_TOAST_RECOMMEND -> {
                addRecommendView()
            }
            FROM_TOAST_CLEAR -> {
                addCleanView()
            }
            FROM_CLEAN_RESULT -> {
                addCleanView(1)
            }
        }
    }

    private fun initListener() {
        binding.rootLayout.setOnClickListener {
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        // Having a listener makes the panel consume its own taps, so they do not reach the
        // dismissing root layout.
        binding.assistantLayout.setOnClickListener {
            //ignore
        }
        binding.iconBack.setOnClickListener {
            val curChild = binding.contentView.getChildAt(binding.contentView.displayedChild)
            // A clean page whose canBack() returns true keeps the press, and nothing is removed.
            if (curChild is AssistantCleanView && curChild.canBack()) return@setOnClickListener
            binding.contentView.removeViewAt(binding.contentView.displayedChild)
            pageChanged()
            // The overlay is hidden so that a leftover loading state does not cover the page now
            // shown.
            binding.stateView.visibility = View.GONE
            binding.contentView.visibility = View.VISIBLE
        }
    }

    private fun addRecommendView() {
        val view = AssistantRecommendView(context, stateViewControl)
        view.showMoreEvent {
            dismiss()
        }
        binding.contentView.addView(view)
        // With the init page at index 0, the new page becomes index 1, and pageChanged then shows
        // the back icon.
        binding.contentView.showNext()
        pageChanged()
    }

    private fun addCleanView(step: Int = 0) {
        val cleanView = AssistantCleanView(context, stateViewControl, step)
        cleanView.setDismissEvent {
            dismiss()
        }
        binding.contentView.addView(cleanView)
        binding.contentView.showNext()
        pageChanged()
    }

    private fun addInitView() {
        val view = AssistantInitView(context, stateViewControl, assistantMsgInfo, typeList)
        view.setActionLister(object : AssistantInitView.ActionListener {
            override fun onActionItemClick(type: Int) {
                // Action 0 pushes recommend and logs a tap, and action 1 pushes clean at step 0.
                // Other values do nothing.
                when (type) {
                    0 -> {
                        addRecommendView()
                        StatisticsUtil.tap(context, "_AI_recommend", "recommend_clues")
                    }
                    1 -> {
                        addCleanView()
                    }
                }
            }
        })
        binding.contentView.addView(view)
        binding.contentView.showNext()
        pageChanged()
    }

    private fun pageChanged() {
        if (binding.contentView.displayedChild > 0) {
            binding.imgIcon.visibility = View.GONE
            binding.textView.visibility = View.GONE
            binding.iconBack.visibility = View.VISIBLE
        } else {
            binding.imgIcon.visibility = View.VISIBLE
            binding.textView.visibility = View.VISIBLE
            binding.iconBack.visibility = View.GONE
        }
    }

    private fun dismiss() {
        // The subscription is disposed first so that bus events cannot reach the header after
        // closing. Setting it to null makes a repeated dismiss skip the dispose.
        showBackEvent?.dispose()
        showBackEvent = null
        dismissBlock.invoke()
    }

    fun setDismissEvent(block: () -> Unit) {
        dismissBlock = block
    }
}
