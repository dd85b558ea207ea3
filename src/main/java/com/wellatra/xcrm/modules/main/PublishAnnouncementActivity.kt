/*
 * Shows a full-screen page that blocks the app while an announcement is in effect. The apology
 * text can carry an estimated completion time taken from the intent. After onCreate subscribes to
 * app status events, each return to the foreground queries the released announcement. When
 * appEnabled is not true, the page returns RESULT_OK and closes itself. The back key is swallowed,
 * so that response is the page's only self-close path. The RxBus subscription is disposed in
 * onDestroy.
 */
package com.wellatra.xcrm.modules.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.PublishWarnTipOption
import com.wellatra.xcrm.request.modules.operation.OperationNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable

class PublishAnnouncementActivity : AppCompatActivity() {

    companion object {

        const val EXTRA_KEY_TIME_DESC = "predict_finished_time"

    }

    private lateinit var operationNetApi: OperationNetApi

    private var appStatusDispose: Disposable? = null

    /**
     * Runs during construction, so the API object exists before onCreate registers the event that
     * uses it.
     */
    init {
        operationNetApi = NetRepositoryAdapter.create(OperationNetApi::class.java, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar()

        setContentView(R.layout.activity_publish_announcement)

        DensityUtil.initNavigationBarExist(this, null)

        window.setBackgroundDrawable(null)

        StatusBarUtil.setLightMode(this)

        initViewAndData()

        registerAppStatusEvent()
    }

    private fun initStatusBar() {
        window.apply {
            decorView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    private fun initViewAndData() {
        val timeDesc = findViewById<TextView>(R.id.timeDesc)
        intent?.let { intentArg ->

            val tempTimeDesc = intentArg.getStringExtra(EXTRA_KEY_TIME_DESC) ?: ""

            // A missing or empty extra shows only the apology. An extra of "18:00" adds a second
            // line ending in 18:00.
            timeDesc.text = if (tempTimeDesc.isEmpty()) "很抱歉给您带来不便" else "很抱歉给您带来不便，预计完成时间为\n$tempTimeDesc"
        }

    }

    private fun registerAppStatusEvent() {
        // The null check keeps a second call from adding a duplicate subscription.
        if (appStatusDispose == null) {
            appStatusDispose = RxBus.registerCommon(AppStatusEvent::class.java) { event ->
                when (event.currAppStatus) {
                    AppStatus.FOREGROUND -> {
                        // 回到前台时查询发布状态，appEnabled 不为 true 时退出页面
                        operationNetApi.getReleasedAnnouncement().subscribe(object : NetworkResponseSubscriber<BaseResponse<PublishWarnTipOption>>() {

                            override fun onSuccess(t: BaseResponse<PublishWarnTipOption>) {
                                super.onSuccess(t)

                                val appEnabled = t?.data?.appEnabled
                                // Null data, a null appEnabled or false all close the page; only
                                // true keeps it open.
                                if (!(appEnabled ?: false)) {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }

                            }

                            // Failures are ignored, so the page stays until the next foreground
                            // check.
                            override fun onFailure(code: String?, message: String?, t: BaseResponse<PublishWarnTipOption>?) {
                            }
                        })
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        appStatusDispose?.let {
            it.dispose()
            appStatusDispose = null
        }

    }

    /**
     * super is not called, so the back key never closes this page.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

}
