/*
 * Runs the screen shown after a company is created. On creation it reads isFromLogin, pid and
 * userWid from the launching intent and may call changeCorpId. It then passes isFromLogin to
 * CreateCorpSuccessViewModel and closes earlier screens by route. The two click handlers reuse the
 * stored pid: one passes it to the invite screen, and the other switches company before opening
 * the home tab.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateCorpSuccessBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.CreateCorpSuccessViewModel
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import android.os.Bundle

/**
 * 创建企业成功
 */
class CreateCorpSuccessPresenter : BasePresenter<ActivityCreateCorpSuccessBinding>() {

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val personalNetApi: PersonalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
    private val personalApi: IPersonalApi = DubboAdapter.get(IPersonalApi::class.java)


    /**
     * 是否是登录时创建企业
     * */
    private var isFromLogin: Boolean = false
    /**
     * Both default to -1 when the intent or the extra is absent, and saveCorpId treats any value
     * not above zero as no company.
     */
    private var pid: Long = -1
    private var userWid: Long = -1


    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        // If context is not an AppCompatActivity, the intent is null and the three fields keep
        // false, -1 and -1.
        val activityIntent = (context as? AppCompatActivity)?.intent
        isFromLogin = activityIntent?.getBooleanExtra("isFromLogin",false) ?: false
        pid = activityIntent?.getLongExtra("pid",-1) ?: -1
        userWid = activityIntent?.getLongExtra("userWid",-1) ?: -1

        // Must follow the intent reads above, because it depends on pid.
        saveCorpId()

        getViewModel(CreateCorpSuccessViewModel::class.java).run {
            createCorpSuccessViewModel = this
            onCreate(isFromLogin)
        }

        // From login, exitAndExcept is given this screen's own route; otherwise only the listed
        // company-setup routes are exited.
        if (isFromLogin){
            ActivityUtil.exitAndExcept("/enterprise/createsuccess")
        }else{
            //清除构建企业的页面
            ActivityUtil.exitByRoutePath("/enterprise/beinvitedjoin",
                "/enterprise/selectway",
                "/enterprise/create",
                "/enterprise/corpsettingpwd"
            )
        }
    }

    private fun saveCorpId(){
        // Example: pid 42 with a null loginInfo or a null login pid calls changeCorpId(42), while
        // pid -1 or an already set login pid does nothing.
        if (pid > 0){
            val loginInfo = iLoginInfo.loginInfo
            if (loginInfo?.pid == null){
                personalApi.changeCorpId(pid)
            }
        }
    }



    /**
     * 初始化完成后，邀请成员
     * @param view
     */
    fun gotoInviteMembersClick(view: View) {
        WRouter.getInstance().build("/enterprise/invitecolleagues")
            .withBundle(Bundle().apply {
                putLong("pid",pid)
            }).navigation()
    }

    /**
     * 切换到新企业后进入首页
     */
    fun gotoMainClick(view: View) {
        // Navigation and exitAndExcept sit in the callback handed to changeCorpId, so they run
        // only when that call invokes it.
        personalApi.changeCorpId(pid){
            WRouter.getInstance().build(
                RoutePath.withParam(
                    "/main/index",
                    hashMapOf("tabRoute" to "/tab/home/index")
                )
            ).navigation()
            //清除创建企业后这些页面
            ActivityUtil.exitAndExcept("/main/index")
        }
    }


    private lateinit var createCorpSuccessViewModel: CreateCorpSuccessViewModel

}
