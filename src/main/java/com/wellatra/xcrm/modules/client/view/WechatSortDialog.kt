/*
 * A bottom-sheet dialog that lets the user pick one chat data type and, when there are several,
 * one follow user, then reports the choice through OnProjectButtonClickListener.onSave. The caller
 * passes both lists through setData, and renderSortGroup rebuilds one tag grid per list, each
 * backed by its own WechatTagGridAdapter. Reset and commit write the isChecked flags back into
 * those same list objects, so the caller's lists carry the selection into later renders. The
 * constructor runs create(), so the views exist before setData is called.
 */
package com.wellatra.xcrm.modules.client.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScrollV2
import com.wellatra.xcrm.model.WechatListSortInfo
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.view.adapter.WechatTagGridAdapter

/**
 * windowHeight is applied as the window height in iniWindow; the default WRAP_CONTENT sizes the
 * sheet to its content.
 */
class WechatSortDialog(context: Context, var windowHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT) :
    Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

    var onProjectButtonClickListener: OnProjectButtonClickListener? = null
    private lateinit var reSetTxtView: TextView
    private lateinit var commitTxtView: TextView
    private lateinit var sortContentScrollLayout: ScrollView

    /**
     * The first adapter backs the chat-type grid and the second backs the follow-user grid; commit
     * reads the selection from each.
     */
    private val wechatTagGridAdapter = WechatTagGridAdapter(context)
    private val wechatTagGridAdapter2 = WechatTagGridAdapter(context)

    /**
     * These stay null until setData runs, which is why every access to them is null-safe.
     */
    private var weChatchatDataTypeList: ArrayList<WeChatchatDataType>? = null
    private var weChatchatFollowUserInfoList: ArrayList<WeChatchatFollowUserInfo>? = null

    init {
        // Calling create() here runs onCreate at once, so the lateinit views are set before
        // setData can call renderSortGroup.
        create()
    }

    interface OnProjectButtonClickListener {
        /**
         * mDataType is the chosen type's value. mFollowUser is a user id. externalUserId is set
         * only when commit falls back to the first follow user.
         */
        open fun onSave(mDataType: String?, mFollowUser: String?, externalUserId: String? = null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wechat_sort_project)
        initView()
        iniWindow()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        sortContentScrollLayout = findViewById(R.id.sortContentScrollLayout)
        reSetTxtView = findViewById(R.id.reSetTxtView)
        commitTxtView = findViewById(R.id.commitTxtView)

        // Reset marks only the first entry of each list as checked and re-renders, so the grids
        // are rebuilt from the updated flags.
        reSetTxtView.setOnClickListener {
            weChatchatDataTypeList?.forEach {
                it.isChecked = false
            }
            weChatchatFollowUserInfoList?.forEach {
                it.isChecked = false
            }
            weChatchatDataTypeList?.get(0)?.isChecked = true
            weChatchatFollowUserInfoList?.getOrNull(0)?.isChecked = true
            renderSortGroup()
        }
        // Commit clears every flag, then marks the entries at the adapters' mSelectIndex
        // positions. getOrNull guards the follow-user list, whose grid and adapter data may be
        // absent.
        commitTxtView.setOnClickListener {
            weChatchatDataTypeList?.forEach {
                it.isChecked = false
            }
            weChatchatFollowUserInfoList?.forEach {
                it.isChecked = false
            }
            weChatchatDataTypeList?.get(wechatTagGridAdapter.mSelectIndex)?.isChecked = true
            weChatchatFollowUserInfoList?.getOrNull(wechatTagGridAdapter2.mSelectIndex)?.isChecked = true

            // If the second adapter reports nothing checked but follow users exist, the first
            // user's userid and externalUserid are sent. With a single follow user the employee
            // grid is never built and its adapter is emptied, so commit takes that path.
            onProjectButtonClickListener?.onSave(wechatTagGridAdapter.getChecked()?.value,
                if (wechatTagGridAdapter2.getChecked() == null && !weChatchatFollowUserInfoList.isNullOrEmpty()) weChatchatFollowUserInfoList?.get(
                    0
                )?.userid else wechatTagGridAdapter2.getChecked()?.value
                ,
                if (wechatTagGridAdapter2.getChecked() == null && !weChatchatFollowUserInfoList.isNullOrEmpty()) weChatchatFollowUserInfoList?.get(
                    0
                )?.externalUserid else null

            )
            this@WechatSortDialog .dismiss()
        }
    }

    /**
     * Both lists are kept by reference, not copied, so the flag changes made on reset and commit
     * reach the caller's objects.
     */
    fun setData(
        weChatchatDataTypeList: ArrayList<WeChatchatDataType>,
        weChatchatFollowUserInfoList: ArrayList<WeChatchatFollowUserInfo>,
    ) {
        this.weChatchatDataTypeList = weChatchatDataTypeList
        this.weChatchatFollowUserInfoList = weChatchatFollowUserInfoList
        renderSortGroup()
    }

    @SuppressLint("InflateParams")
    @Suppress("UNCHECKED_CAST")
    private fun renderSortGroup() {
        // Clearing first lets reset and setData rebuild the grids again without stacking duplicate
        // groups.
        sortContentScrollLayout.removeAllViews()

        val weChatChatTypeDataList = ArrayList<WechatListSortInfo>()
        weChatchatDataTypeList?.forEach {
            // Each entry's isChecked is passed into WechatListSortInfo, so the grid starts from
            // the flags currently stored on the model.
            weChatChatTypeDataList.add(
                WechatListSortInfo(
                    it.name,
                    it.value.toString()
                ,it.isChecked
                )
            )
        }
        // A vertical container holds both groups, because the ScrollView accepts only one direct
        // child.
        val groupItem: LinearLayout = ApplicationWrapper.aInstance.application.let {
            LinearLayout(it).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }

        val groupItemView = View.inflate(
            ApplicationWrapper.aInstance.application,
            R.layout.dialog_wechat_sort_group_item,
            null
        )
        val groupItemViewTitleText = groupItemView.findViewById<TextView>(R.id.titleLeftText)
        val groupItemViewTitleImg = groupItemView.findViewById<ImageView>(R.id.titleRightImg)
        val gridView = groupItemView.findViewById<GridViewNoScrollV2>(R.id.sortContentLayout)
        groupItemViewTitleText.text = "聊天类型"
        wechatTagGridAdapter.dataList.clear()
        wechatTagGridAdapter.dataList.addAll(weChatChatTypeDataList)
        wechatTagGridAdapter.notifyDataSetChanged()
        gridView.adapter = wechatTagGridAdapter

        wechatTagGridAdapter.notifyDataSetChanged()
        groupItem.addView(groupItemView)
        arrowOnClick(groupItemViewTitleImg, gridView)

        // The employee group appears only for two or more follow users. With zero or one user
        // there is nothing to choose, so it is skipped.
        if (!weChatchatFollowUserInfoList.isNullOrEmpty() && weChatchatFollowUserInfoList!!.size > 1) {
            val empDataList = ArrayList<WechatListSortInfo>()
            weChatchatFollowUserInfoList?.forEach {
                empDataList.add(
                    WechatListSortInfo(
                        it.thirdName,
                        it.userid ,it.isChecked
                    )
                )
            }
            val groupItem2 = View.inflate(
                ApplicationWrapper.aInstance.application,
                R.layout.dialog_wechat_sort_group_item,
                null
            )
            val groupItemViewTitleText2 = groupItem2.findViewById<TextView>(R.id.titleLeftText)
            val groupItemViewTitleImg2 = groupItem2.findViewById<ImageView>(R.id.titleRightImg)
            val gridView2 = groupItem2.findViewById<GridViewNoScrollV2>(R.id.sortContentLayout)
            groupItemViewTitleText2.text = "员工"

            wechatTagGridAdapter2.dataList.clear()
            wechatTagGridAdapter2.dataList.addAll(empDataList)
            wechatTagGridAdapter2.notifyDataSetChanged()
            gridView2.adapter = wechatTagGridAdapter2

            wechatTagGridAdapter2.notifyDataSetChanged()
            groupItem.addView(groupItem2)
            arrowOnClick(groupItemViewTitleImg2, gridView2)
        } else {
            // Emptying the second adapter here stops a grid from an earlier render from leaving a
            // stale selection for commit.
            wechatTagGridAdapter2.dataList.clear()
            wechatTagGridAdapter2.notifyDataSetChanged()
        }

        sortContentScrollLayout.addView(groupItem)

    }

    /**
     * Each tap on the arrow collapses or expands the given grid and swaps the arrow icon to match.
     * A view that is INVISIBLE matches neither case, so the tap has no effect.
     */
    private fun arrowOnClick(view: ImageView, groupItemView1: View) {
        view.setOnClickListener {
            when (groupItemView1.visibility) {
                View.VISIBLE -> {
                    // 展开-》收起
                    view.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_icon_arrow_down
                        )
                    )
                    groupItemView1.visibility = View.GONE
                }
                View.GONE -> {
                    // 收起-》展开
                    view.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.ic_icon_arrow_up
                        )
                    )
                    groupItemView1.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun iniWindow() {
        // Bottom gravity, full width and the slide-in animation make the dialog behave as a bottom
        // sheet.
        window?.run {
            setGravity(Gravity.BOTTOM)
            // A fresh LayoutParams is used if the window has none, so the width and height are
            // still applied.
            attributes = (attributes ?: WindowManager.LayoutParams()).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = windowHeight
            }
            setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
    }

}
