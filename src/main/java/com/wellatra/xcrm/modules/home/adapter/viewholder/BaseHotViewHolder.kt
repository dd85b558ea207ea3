/*
 * Renders one hot-news card in a home feed list and handles everything a user can do with it.
 * setData binds the title, tags, background and click handlers each time the holder is reused, so
 * every view state is reset on each bind. The more button opens a popup whose only entry removes
 * the item from the adapter and reports it to the server. The share button starts a chain:
 * requestShareMenu fetches platforms, showDialog lists them, requestTrackData zips personal info
 * with a track id, and requestShareInfo shares or saves a poster while a progress dialog is shown.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.ViewUtils
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.html.span.VerticalImageSpan
import com.wellatra.library.groups.image.ImageUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.share.pojo.ShareItemInfo
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.UITagView
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.MenuListPopWindow
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.HotTagInfo
import com.wellatra.xcrm.model.TrackThreadData
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.home.adapter.HomeAdapter
import com.wellatra.xcrm.modules.home.adapter.ShareListAdapter
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.request.modules.home.HotV2NetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlin.math.ceil

/**
 * Subclasses pass an item view whose layout must contain views with the ids titleTxt, bgLinelay,
 * imgShareFrameLay, tagView and moreImgView, since the init block looks them all up as non-null
 * views.
 */
abstract class BaseHotViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

    /**
     * Each holder builds its own one-entry menu; its code "1" is the value onItemClick matches to
     * trigger the removal.
     */
    private val MORE_MENUS: ArrayList<PopMenuInfo>

    init {
        val popMenuInfo = PopMenuInfo()
        popMenuInfo.code = "1"
        popMenuInfo.name = "不感兴趣"
        MORE_MENUS = arrayListOf(popMenuInfo)
    }

    /**
     * Pixel width of the ellipsis tag; onLayoutEnd uses it both to test whether the tag fits and
     * to lay it out.
     */
    private val DOT_TAG_WIDTH: Int = DensityUtil.dp2px(19f)
    /**
     * Resource URI of the top icon, passed together with ICON_TOP_DRAWABLE to VerticalImageSpan.
     */
    protected val ICON_TOP_URL: String = "res://drawable/" + R.drawable.crm_icon_top

    /**
     * Falls back to an empty GradientDrawable if the resource cannot be loaded; bounds are set to
     * the intrinsic size because an image span draws inside the drawable's bounds.
     */
    private val ICON_TOP_DRAWABLE: Drawable = (ContextCompat.getDrawable(ApplicationWrapper.getAInstance().getApplication(),
            R.drawable.crm_icon_top) ?: GradientDrawable()).apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    private val ICON_WIDTH: Int = DensityUtil.dp2px(33f)
    private val ICON_HEIGHT: Int = DensityUtil.dp2px(17f)
    private val ICON_SPACE: Int = DensityUtil.dp2px(8f)

    protected val titleTxtView: TextView
    protected val bgLinelay: LinearLayout
    protected val imgShareFrameLay: FrameLayout
    protected val tagView: UITagView
    protected val moreImgView: ImageView

    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var hotV2NetApi: HotV2NetApi
    private lateinit var personalNetApi: PersonalNetApi
    /**
     * Used by addHotTag to inflate tag children only when the tag view has fewer children than
     * tags.
     */
    private val inflater: LayoutInflater

    /**
     * Sets up the tag view once per holder (5dp spacing, 6dp by 3dp padding) and creates the
     * network APIs bound to this holder.
     */
    init {
        titleTxtView = itemView.findViewById(R.id.titleTxt)
        bgLinelay = itemView.findViewById(R.id.bgLinelay)
        imgShareFrameLay = itemView.findViewById(R.id.imgShareFrameLay)
        tagView = itemView.findViewById(R.id.tagView)
        moreImgView = itemView.findViewById(R.id.moreImgView)
        inflater = LayoutInflater.from(itemView.context)
        tagView.setHorizontalSpaceMargin(DensityUtil.dp2px(5f))
        tagView.setChildPadding(DensityUtil.dp2px(6f), DensityUtil.dp2px(3f))
        // Limits tags to a single row; tags that do not fit are handled by the ellipsis logic in
        // addHotTag's onLayoutEnd.
        tagView.setMaxRows(1)

        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        hotV2NetApi = NetRepositoryAdapter.create(HotV2NetApi::class.java, this)
        personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)

    }

    /**
     * Called on every bind with the item, its index in adapter.dataList, and display options;
     * position is captured by the click lambdas, so those handlers use the index from the latest
     * bind.
     */
    open fun setData(hotInfo: HotSpotInfo, position: Int, showLine: Boolean, hotCategory: HotCategory?, openFlag: Boolean, adapter: HomeAdapter) {
        var newsTopFlag = hotInfo.newsTopFlag
        // Only a flag of exactly 1 gets the icon prefix; null or any other value shows the plain
        // title.
        if (newsTopFlag == null || newsTopFlag != 1) {
            titleTxtView.text = hotInfo.newsTitle
        } else {
            val string = hotInfo.newsTitle ?: ""
            // "[TOP]" is exactly five characters, which is why the span below covers 0 to 5;
            // changing the prefix text means changing the span end too.
            val briefStr = "[TOP]  $string"
            val spannableStringBuilder = SpannableStringBuilder(briefStr)
            // the "[TOP]" prefix is drawn as the top icon
            spannableStringBuilder.setSpan(VerticalImageSpan(ICON_TOP_DRAWABLE, ICON_TOP_URL), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            titleTxtView.text = spannableStringBuilder
        }

        // openFlag decides whether the more menu can be reached at all.
        if (openFlag) {
            moreImgView.visibility = View.VISIBLE
        } else {
            moreImgView.visibility = View.GONE
        }

        // setLineHeight exists only from API 28; the spacing reset to 0 extra and 1.0 multiplier
        // lets the 17dp line height alone set the spacing.
        if (Build.VERSION.SDK_INT >= 28) {
            titleTxtView.setLineSpacing(0f, 1f)
            titleTxtView.setLineHeight(DensityUtil.dp2px(17f))
        }

        addHotTag(hotInfo.tagsList)

        // showLine picks a plain white background; otherwise the rounded-corner drawable is used.
        if (showLine) {
            bgLinelay.setBackgroundColor(Color.WHITE)
        } else {
            bgLinelay.setBackgroundResource(R.drawable.home_item_hot_item_corner)
        }
        // Navigates to the item's route, then records a tap with the category name (empty when no
        // category is given), the position and the news id.
        bgLinelay.setOnClickListener {
            WRouter.getInstance().build(hotInfo.route)
                    .navigation()

            var classification = "";
            if (hotCategory != null) {
                classification = hotCategory.categoryName ?: "";
            }
            StatisticsUtil.tap(null, "_tab_home_index", "information",
                    *arrayOf(
                            Pair("classification", classification),
                            Pair("number", position),
                            Pair("informationid", hotInfo.newsId)))
        }
        moreImgView.setOnClickListener {
            showMoreMenu(it, hotInfo, position, adapter)
        }

        imgShareFrameLay.setOnClickListener {
            requestShareMenu(hotInfo.newsId)
        }
    }

    /**
     * Builds a new popup on every tap, styled with 13sp grey centred text, and anchors it to the
     * more button.
     */
    private fun showMoreMenu(anchorView: View, hotInfo: HotSpotInfo, position: Int, adapter: HomeAdapter) {
        val menuListPopWindow = MenuListPopWindow()
        menuListPopWindow.setDuration(180)
        menuListPopWindow.setBackgroundResource(R.drawable.bg_pop_white_shadow)
        menuListPopWindow.setMenuTxtColor(Color.parseColor("#666666"), false)
        menuListPopWindow.setMenuTxtSize(13f, false)
        menuListPopWindow.setMarginLeftRight(0, false)
        menuListPopWindow.setMenuMinHeight(DensityUtil.dp2px(22f), false)
        menuListPopWindow.setMenuCenter(true, false)
        menuListPopWindow.addAllMenu(MORE_MENUS)
        menuListPopWindow.setShowMask(false)
        menuListPopWindow.setOnItemClickListener(object : MenuListPopWindow.OnItemClickListener {
            override fun onItemClick(itemInfo: PopMenuInfo?, menuPosition: Int) {
                if (itemInfo?.code == "1") {
                    try {
                        var parent = this@BaseHotViewHolder.itemView.parent;
                        if (parent is ExRecyclerView) {
                            // Adapter positions are shifted by one when the list has a header
                            // view; for example, with a header and position 3 the removal is
                            // notified at 4.
                            var headerSize = parent.getHeaderView().let { if (it == null) 0 else 1 };
                            // Removes by the bound position and then re-notifies every later row,
                            // so their holders rebind and capture shifted positions. For example,
                            // with itemCount 10 after removal, a header and position 3, the rows
                            // from 4 onward are marked changed, 7 in all.
                            adapter.dataList.removeAt(position);
                            //移除更新
                            adapter.notifyItemRemoved(headerSize + position)
                            //更新数据之后
                            adapter.notifyItemRangeChanged(headerSize + position, adapter.itemCount - position)
                            // A scroll in progress is stopped; when the list is already idle, the
                            // listeners from getEXScrollListenerList are called directly with IDLE
                            // so they still run without a state change.
                            if (parent.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                parent.stopScroll()
                            } else {
                                val scrollListenerList = parent.getEXScrollListenerList()

                                for (listener in scrollListenerList) {
                                    listener.onScrollStateChanged(parent, RecyclerView.SCROLL_STATE_IDLE)
                                }
                            }
                        }
                        // Runs even when the parent is not an ExRecyclerView, in which case the
                        // local list is left unchanged; an exception thrown earlier in the try
                        // skips both the request and the tap.
                        requestNotInterested(hotInfo.newsId)
                        StatisticsUtil.tap(null, "_tab_home_index", "close",
                                *arrayOf(
                                        Pair("informationid", hotInfo.newsId)))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }
            }
        })
        // A background with no minimum width (null gives -1, or 0) falls back to 210 px.
        var wid = menuListPopWindow.background?.minimumWidth ?: -1
        menuListPopWindow.setMinWidth(if (wid <= 0) 210 else wid)
        menuListPopWindow.setMinHeight(menuListPopWindow.background?.minimumHeight ?: -1)

        // The pivot is centred for the show animation. The x offset centres the popup over the
        // anchor: content 100 and anchor 40 give an offset of -30. The y offset pulls it up by
        // half the anchor height plus 5dp.
        menuListPopWindow.setPivotX(menuListPopWindow.getContentWidth() / 2f)
        menuListPopWindow.showDrawDownMenu(anchorView,
                (menuListPopWindow.getContentWidth() - anchorView.width) / 2 * -1,
                -(anchorView.height / 2 + DensityUtil.dp2px(5f)))
    }

    /**
     * Reuses the tag view's children by index, inflating only missing ones, and hides any that are
     * left over from an earlier bind.
     */
    private fun addHotTag(tagsList: List<HotTagInfo>?) {
        // Clearing the listener stops the ellipsis logic from a previous bind running against an
        // empty tag list.
        if (tagsList.isNullOrEmpty()) {
            tagView.setOnUIListener(null)
            tagView.visibility = View.GONE
        } else {
            tagView.setOnUIListener(object : UITagView.OnUIListener {
                // Called after UITagView lays out its children, with the last child that fit and
                // the leftover width on the last row.
                override fun onLayoutEnd(tagView: UITagView, lastVisibleChildIndex: Int, lastLineSurplusSpace: Int) {
                    L.v("onLayoutEndonLayoutEnd========>$tagView lastLineSurplusSpace: $lastLineSurplusSpace  lastVisibleChildIndex: $lastVisibleChildIndex  horizontalSpaceMargin: ${tagView.horizontalSpaceMargin}  DOT_TAG_WIDTH: $DOT_TAG_WIDTH")
                    // Acts only when some tags are hidden and the leftover space fits the ellipsis
                    // plus one gap. For example, with 5 tags and last visible index 2, child 3
                    // becomes the ellipsis tag.
                    if (tagsList.size - 1 > lastVisibleChildIndex) {
                        if (lastLineSurplusSpace >= (DOT_TAG_WIDTH + tagView.horizontalSpaceMargin)) {
                            val index = lastVisibleChildIndex + 1
                            val maxIndex = tagsList.size - 1
                            val lastVisibleChild = tagView.getChildAt(lastVisibleChildIndex)
                            if (index in 0..maxIndex) {
                                val childView = tagView.getChildAt(index)

                                if (lastVisibleChild != null) {
                                    if (childView != null && childView is TextView) {
                                        L.v("onLayoutEndonLayoutEnd childView========>$tagView childView: ${childView.text}  ${childView.visibility}")
                                        // show the next hidden child as an ellipsis tag after the last visible one
                                        if (!(childView.visibility == View.VISIBLE && childView.translationX == 0f)) {
                                            if (childView.text != "\u22c5\u22c5\u22c5") {
                                                childView.text = "\u22c5\u22c5\u22c5"
                                            }
                                            // Removes the tag's route click so the ellipsis does
                                            // nothing; the next setData restores the text and the
                                            // click because it rewrites every child.
                                            childView.setOnClickListener(null)

                                            childView.visibility = View.VISIBLE
                                            childView.translationX = 0f

                                            val left = lastVisibleChild.right + tagView.horizontalSpaceMargin

                                            // Places the child by hand right after the last
                                            // visible tag, sharing its top and bottom, with the
                                            // fixed ellipsis width instead of a measured one.
                                            childView.layout(left, lastVisibleChild.top, left + DOT_TAG_WIDTH, lastVisibleChild.bottom)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                override fun onUI(index: Int, childView: View): Boolean {
                    return false
                }
            })

            var tagSize = tagsList.size
            if (tagSize > 0) {
                tagsList.forEachIndexed { index, tagInfo ->
                    var tag = tagInfo?.tagsName ?: ""

                    // Names longer than six characters are cut to six plus "...", so "ABCDEFGH"
                    // shows as "ABCDEF...".
                    if (tag.length > 6) {
                        tag = "${tag.substring(0, 6)}..."
                    }

                    // A null child means the tag view has fewer children than this index, so a new
                    // one is inflated and appended.
                    var childView = tagView.getChildAt(index);
                    if (childView == null) {
                        childView = inflater.inflate(R.layout.hot_tag_layout, tagView, false)
                        tagView.addView(childView)
                    }
                    childView?.visibility = View.VISIBLE
                    (childView as TextView).let {
                        // Tag names go through Html.fromHtml, so markup in a name is rendered
                        // rather than shown as text.
                        it.text = Html.fromHtml(tag, false)
                        it.setOnClickListener {
                            WRouter.getInstance().build(tagInfo?.tagsRoute)
                                    .navigation()
                        }
                    }
                }
            }
            // Hides children left from a previous bind with more tags: with 5 children and 3 tags,
            // indices 3 and 4 become GONE.
            var childCount = tagView.childCount
            if (tagSize < childCount) {
                for (index in tagSize..childCount - 1) {
                    var childView = tagView.getChildAt(index);
                    childView?.visibility = View.GONE
                }
            }
            tagView.visibility = View.VISIBLE
        }
    }

    /**
     * Reports the item with the login's userWid and pid; the call is disposed with the context
     * when it is a LifecycleOwner, and both callbacks only defer to the base subscriber.
     */
    protected fun requestNotInterested(articleId: Long?) {
        val loginInfo = iLoginInfo.loginInfo;
        hotV2NetApi.notInterested(loginInfo?.userWid, loginInfo?.pid, articleId)
                .`as`(AutoDispose.autoDispose((this.dataBinding as ViewDataBinding).root.context as? LifecycleOwner))
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)

                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                    }
                })
    }

    /**
     * Fetches the list of share entries for the article; only a success opens the dialog, while
     * failures are left to the base subscriber.
     */
    protected fun requestShareMenu(articleId: Long?) {
        val loginInfo = iLoginInfo.loginInfo;
        hotV2NetApi.getShareMenuList(loginInfo?.userWid, loginInfo?.pid, articleId)
                .`as`(AutoDispose.autoDispose((this.dataBinding as ViewDataBinding).root.context as? LifecycleOwner))
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<HashMap<String, String>>>>() {
                    override fun onSuccess(t: BaseResponse<List<HashMap<String, String>>>) {
                        super.onSuccess(t)

                        val shareList = t.data;

                        showDialog(shareList, articleId)
                    }
                })
    }

    /**
     * The transmit tap is recorded before the list is checked, so it is counted even when no
     * dialog appears.
     */
    private fun showDialog(shareMenuList: List<HashMap<String, String>>?, articleId: Long?) {
        StatisticsUtil.tap(null, "_tab_home_index", "transmit", Pair("informationid", articleId));
        val context = (this.dataBinding as ViewDataBinding).root.context
        if (!shareMenuList.isNullOrEmpty() && context != null) {

            val itemWidth = DensityUtil.dp2px(26f)
            val lPadding = DensityUtil.dp2px(17f)

            val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_share, null)
            ViewUtils.measureView(inflate)
            // The dialog height is one item row times the number of 4-column rows: 6 entries give
            // ceil(1.5) = 2 rows.
            val measuredHeight = inflate.measuredHeight * ceil(((shareMenuList.size * 1.0f) / 4).toDouble())
            var singleSelectListDialog = SingleSelectListDialog(context, measuredHeight.toInt())

            singleSelectListDialog.recyclerView.setPadding(lPadding, singleSelectListDialog.recyclerView.paddingTop, lPadding, singleSelectListDialog.recyclerView.paddingBottom)

            // The dialog's recycler view must sit in a ConstraintLayout for this cast to hold.
            var rvLP = singleSelectListDialog.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            rvLP.topMargin = DensityUtil.dp2px(10f)
            rvLP.bottomMargin = 0
            singleSelectListDialog.recyclerView.layoutParams = rvLP

            singleSelectListDialog.showHiddenTopView(true)
            singleSelectListDialog.showHiddenCancelBtn(true)
            (singleSelectListDialog.bottomLineView.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtil.dp2px(17f)

            singleSelectListDialog.cancelTxtView.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(15f).toFloat())
                it.setTextColor(Color.parseColor("#999999"))
            }

            var listAdapter = ShareListAdapter(context, itemWidth)
            listAdapter.dataList.addAll(shareMenuList)
            // A tap closes the dialog first. The "addProduct" entry navigates to its linkUrl; any
            // other entry goes through requestTrackData with its map.
            listAdapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
                override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    singleSelectListDialog.dismiss()
                    if (shareMenuList?.get(pos)?.get("name") == "addProduct") {
                        WRouter.getInstance()
                                .build(shareMenuList?.get(pos)?.get("linkUrl"))
                                .navigation()
                        StatisticsUtil.tap(null, "_tab_home_index", "transmit_goods", Pair("informationid", articleId))
                    } else {
                        requestTrackData(articleId, shareMenuList?.get(pos))
                    }
                }
            }
            // Four columns, matching the divisor used for the height above.
            singleSelectListDialog.setAdapter(listAdapter, GridLayoutManager(context, 4))

            // Clearing the root's minimum height lets the dialog shrink to the computed list
            // height.
            singleSelectListDialog.rootLayout.minHeight = 0
            singleSelectListDialog.show()
        }
    }

    /**
     * The progress dialog is shown only when the holder's context is a BaseMvpvmActivity;
     * otherwise nothing happens, and the same holds for dismissProgressDialog.
     */
    private fun showProgressDialog() {
        val context = (this.dataBinding as ViewDataBinding).root.context
        if (context is BaseMvpvmActivity) {
            context.onShowProgress()
        }
    }

    internal fun dismissProgressDialog() {
        val context = (this.dataBinding as ViewDataBinding).root.context
        if (context is BaseMvpvmActivity) {
            context.onHideProgress()
        }
    }


    /**
     * Runs the personal-info and track-id requests together; zip emits only after both return,
     * combining the track id with the user's name and avatar before moving on to requestShareInfo.
     */
    internal fun requestTrackData(articleId: Long?, shareMap: HashMap<String, String>?) {
        val loginInfo = iLoginInfo.loginInfo;
        var personalInfo = personalNetApi.getPersonalInfo()
        var trackIdRequest = hotV2NetApi.getTrackId(loginInfo?.userWid, loginInfo?.pid, loginInfo?.accountId, loginInfo?.token)

        Flowable.zip(personalInfo, trackIdRequest, BiFunction { userInfo: BaseResponse<UserInfo>, trackId: BaseResponse<String> ->
            TrackThreadData(trackId.data, userInfo.data.userName, userInfo.data.headImage)
        }).subscribe(object : NetworkResponseSubscriber<TrackThreadData>() {
            override fun onSuccess(t: TrackThreadData) {
                super.onSuccess(t)
                requestShareInfo(articleId, shareMap, t)
            }
        })

    }


    /**
     * Shows progress before the request and hides it in onFinish. The entry's "name" value selects
     * the platform, and the track id fills both track parameters.
     */
    private fun requestShareInfo(articleId: Long?, shareMap: HashMap<String, String>?, trackThreadData: TrackThreadData?) {
        showProgressDialog()

        val name = shareMap?.get("name");
        var loginInfo = iLoginInfo.loginInfo

        hotV2NetApi.getShareInfo(loginInfo?.userWid, loginInfo?.pid, name, articleId, trackThreadData?.trackId, trackThreadData?.trackId)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<HashMap<String, Any>>>() {

                    override fun onSuccess(t: BaseResponse<HashMap<String, Any>>) {

                        if (t.data != null) {
                            try {
                                // The raw map is turned into JSON and parsed into ShareItemInfo to
                                // reach its shareParam.
                                val parseObject = WJSON.parseObject(WJSON.toJSONString(t.data), ShareItemInfo::class.java)
                                val shareParam = parseObject?.shareParam;
                                if (shareParam != null) {
                                    // A poster with an image URL opens the photo viewer and saves
                                    // the image, but only after the permission check for its scene
                                    // passes. Any other name is handed to the ShareSDK platform of
                                    // that name, and a null platform is ignored.
                                    if (name == "poster") {
                                        if (!shareParam.imgUrl.isNullOrEmpty()) {
                                            SystemPermission.getInstance().check(PermissionConfig.SCENE_HOME_HOT_SAVE_POSTER, {
                                                ShowPhotoActivity.startActivity(dataBinding.root.context, shareParam.imgUrl)
                                                saveImageToPhotoLibrary(shareParam.imgUrl!!)
                                            }, null)
                                        }
                                    } else {
                                        val createPlatform = ShareSDK.getInstance().createPlatform(name)
                                        createPlatform?.doShare(shareParam)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dismissProgressDialog()
                    }
                })

        // These taps are sent as soon as the request starts, without waiting for its result; only
        // the three names shown record one.
        if (name == "Wechat") {
            StatisticsUtil.tap(null, "_tab_home_index", "transmit_friend", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage));
        } else if (name == "WechatMoments") {
            StatisticsUtil.tap(null, "_tab_home_index", "transmit_pyq", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage))
        } else if (name == "poster") {
            StatisticsUtil.tap(null, "_tab_home_index", "transmit_post", Pair("informationid", articleId),
                    Pair("global_track_id", trackThreadData?.trackId),
                    Pair("parent_track_id", trackThreadData?.trackId),
                    Pair("track_id", trackThreadData?.trackId),
                    Pair("nick_name", trackThreadData?.userName),
                    Pair("avatar_url", trackThreadData?.headImage))
        }
    }


    /**
     * Saves the image on the IO scheduler and shows the toast on the main thread; errors are only
     * printed.
     */
    internal fun saveImageToPhotoLibrary(imgUrl: String) {
        Flowable.just(imgUrl)
                .map {
                    return@map ImageUtil.saveImageToPhotoLibrary(it);
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtil.showCenter("已保存到系统相册");
                }, {
                    it.printStackTrace();
                });

    }

}
