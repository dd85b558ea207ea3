/*
 * Maps string paths to page classes (activities, androidx fragments and views) and to action
 * classes, keeps an ordered list of route interceptors, and wraps paths in WRouteMeta objects for
 * callers. One WRouter exists, held by an enum constant and built on first use; its init block
 * fills the page map, then the action map, then the interceptor list, all during construction.
 * Lookups read the maps directly: getFragment and getComponent build a registered page class by
 * reflection, getRouteCls and getActionRouteCls return the stored class, and getRoutePath searches
 * from class back to path. navigation sends an action made from a WRouteMeta through a new
 * WRouterInterceptorChain, and error text goes to L and to an optional ILogListener.
 */
package com.wellatra.library.groups.wrouter.api

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.pluginsdk.router.PluginRedirectInterceptor
import com.wellatra.library.groups.preview.ui.FilePreViewActivity
import com.wellatra.library.groups.tbs.sources.FileDisplayActivity
import com.wellatra.library.groups.webviewsdk.actionrouter.CheckAppInstallAction
import com.wellatra.library.groups.webviewsdk.actionrouter.CheckNetWorkStateAction
import com.wellatra.library.groups.webviewsdk.actionrouter.CheckPermissionAction
import com.wellatra.library.groups.webviewsdk.actionrouter.ChooseVideoAction
import com.wellatra.library.groups.webviewsdk.actionrouter.ChooseVoiceMediaAction
import com.wellatra.library.groups.webviewsdk.actionrouter.CurrentVolumeAction
import com.wellatra.library.groups.webviewsdk.actionrouter.DateAction
import com.wellatra.library.groups.webviewsdk.actionrouter.GoSystemManageAction
import com.wellatra.library.groups.webviewsdk.actionrouter.GoSystemWebViewAction
import com.wellatra.library.groups.webviewsdk.actionrouter.GravitySensorAction
import com.wellatra.library.groups.webviewsdk.actionrouter.JumpAction
import com.wellatra.library.groups.webviewsdk.actionrouter.KeyboardAction
import com.wellatra.library.groups.webviewsdk.actionrouter.LocationAction
import com.wellatra.library.groups.webviewsdk.actionrouter.OpenThirdAppAction
import com.wellatra.library.groups.webviewsdk.actionrouter.PasteBoardAction
import com.wellatra.library.groups.webviewsdk.actionrouter.PayAction
import com.wellatra.library.groups.webviewsdk.actionrouter.PlayAction
import com.wellatra.library.groups.webviewsdk.actionrouter.PlayVideoAction
import com.wellatra.library.groups.webviewsdk.actionrouter.PreviewPicAction
import com.wellatra.library.groups.webviewsdk.actionrouter.RecordVideoAction
import com.wellatra.library.groups.webviewsdk.actionrouter.RequestPermission
import com.wellatra.library.groups.webviewsdk.actionrouter.RouteStackAction
import com.wellatra.library.groups.webviewsdk.actionrouter.SaveImageAction
import com.wellatra.library.groups.webviewsdk.actionrouter.ScanSystemStorageDirAction
import com.wellatra.library.groups.webviewsdk.actionrouter.SelectContactAction
import com.wellatra.library.groups.webviewsdk.actionrouter.SetSizeAction
import com.wellatra.library.groups.webviewsdk.actionrouter.ShareAction
import com.wellatra.library.groups.webviewsdk.actionrouter.StatisticsAction
import com.wellatra.library.groups.webviewsdk.actionrouter.SystemOrientationAction
import com.wellatra.library.groups.webviewsdk.actionrouter.TakePhotoAction
import com.wellatra.library.groups.webviewsdk.actionrouter.UpdateStatusbarAction
import com.wellatra.library.groups.webviewsdk.actionrouter.UpdateViewStyleAction
import com.wellatra.library.groups.webviewsdk.actionrouter.VibratorAction
import com.wellatra.library.groups.webviewsdk.actionrouter.VoiceAction
import com.wellatra.library.groups.webviewsdk.activity.ChooseVideoActivity
import com.wellatra.library.groups.webviewsdk.activity.ChooseVoiceMediaActivity
import com.wellatra.library.groups.webviewsdk.activity.RecordVideoActivity
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.interceptors.H5RouterInterceptor
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.actions.activity.WRouterActivityActionFactory
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.WRouterInterceptorChain
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageForH5Activity
import com.wellatra.xcrm.common.activity.locationajust.LocationTrifleAjustActvity
import com.wellatra.xcrm.common.activity.prefile.PreFileActivity
import com.wellatra.xcrm.common.activity.tagpage.TagPageActivity
import com.wellatra.xcrm.common.activity.voiceplayer.VoicePlayerActivity
import com.wellatra.xcrm.common.route.action.CopyAction
import com.wellatra.xcrm.common.route.action.PreviewFileAction
import com.wellatra.xcrm.common.upload.fragment.FileSelectFragment
import com.wellatra.xcrm.common.view.SelectItemActivity.SelectItemActivity
import com.wellatra.xcrm.common.view.selectlisttransparent.SelectListTransparentActivity
import com.wellatra.xcrm.common.view.uiphoto.ImageSelectorTransformActivity
import com.wellatra.xcrm.modules.actionrouter.CustomerServiceAction
import com.wellatra.xcrm.modules.actionrouter.DailyPosterAction
import com.wellatra.xcrm.modules.actionrouter.GuideDialogAction
import com.wellatra.xcrm.modules.actionrouter.JinPaiEntryAction
import com.wellatra.xcrm.modules.actionrouter.JinPaiRewardAction
import com.wellatra.xcrm.modules.actionrouter.MGMRewardAction
import com.wellatra.xcrm.modules.actionrouter.SalesMassDialogAction
import com.wellatra.xcrm.modules.actionrouter.TabClickAction
import com.wellatra.xcrm.modules.actionrouter.UserGuideAction
import com.wellatra.xcrm.modules.actionrouter.UserPackageAction
import com.wellatra.xcrm.modules.actionrouter.VersionAction
import com.wellatra.xcrm.modules.application.ApplicationFragment
import com.wellatra.xcrm.modules.assistant.AssitantActivity
import com.wellatra.xcrm.modules.assistant.SMSActivity
import com.wellatra.xcrm.modules.assistant.actionrouter.AssistantCleanResultAction
import com.wellatra.xcrm.modules.assistant.actionrouter.AssistantClueListAction
import com.wellatra.xcrm.modules.assistant.actionrouter.AssistantClueTipAction
import com.wellatra.xcrm.modules.assistant.actionrouter.AssistantTipAction
import com.wellatra.xcrm.modules.assistant.actionrouter.SendMessageAction
import com.wellatra.xcrm.modules.assistant.router.interceptores.AuditsRouterInterceptor
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallAXBPhoneAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallBatchAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallBatchChangeStatusAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallBothWayAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallCenterRouterInterceptor
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallGetDeviceInfoAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallOpenAPiAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallOutAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallOutPreValideRouterInterceptor
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneDialogAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallSipAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallSmallPhoneAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallTxzsAppAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.InComingPermissionCheckAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.PCCallPhoneAction
import com.wellatra.xcrm.modules.callcenter.actionrouter.SMSAction
import com.wellatra.xcrm.modules.callcenter.activity.CallDialActivity
import com.wellatra.xcrm.modules.callcenter.activity.CallPhoneWindowActivity
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallActivity
import com.wellatra.xcrm.modules.callcenter.web.action.CallCenterCreateClientAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallCenterReConnectAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallCenterV2AutoUploadAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallCenterV2UploadAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallCenterV2UploadListenerAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallDivertCancelAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallDivertGetAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallDivertSaveAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallGetAuthAonAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallGetCloudCommunicationConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallGetSipAonSelectedConfig
import com.wellatra.xcrm.modules.callcenter.web.action.CallGetSmartTrumpetConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallGetWorkSmallCardConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallSetCloudCommunicationConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallSetIPSelectedConfig
import com.wellatra.xcrm.modules.callcenter.web.action.CallSetSipAonSelectedConfig
import com.wellatra.xcrm.modules.callcenter.web.action.CallSetSmartTrumpetConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.CallSetWorkSmallCardConfigAction
import com.wellatra.xcrm.modules.callcenter.web.action.GetAutomaticSwitchCardAction
import com.wellatra.xcrm.modules.callcenter.web.action.SetAutomaticSwitchCardAction
import com.wellatra.xcrm.modules.callcenter.web.action.SipAccountCreateAction
import com.wellatra.xcrm.modules.callcenter.web.action.SipAccountDeleteAction
import com.wellatra.xcrm.modules.callcenter.web.action.SipAccountRetrieveAction
import com.wellatra.xcrm.modules.callcenter.web.action.SipAccountUpdateAction
import com.wellatra.xcrm.modules.callcenter.web.action.SynCompanyConfigAction
import com.wellatra.xcrm.modules.client.ClientSelectSMSActivity
import com.wellatra.xcrm.modules.client.ClientV2Fragment
import com.wellatra.xcrm.modules.client.ClientV2ListActivity
import com.wellatra.xcrm.modules.client.ClientV2PublicSeaActivity
import com.wellatra.xcrm.modules.client.ClientV2SearchActivity
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.AssocContactActivity
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.ClientRelationContactsActivity
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.ChangeSalesStageActivity
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.ClientGroupActivity
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.createfollow.CreateFollowActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PlanListActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PrivateSeaTransformActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter.CancelAction
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter.ChangeOwnerAction
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter.DeleteAction
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter.DeleteFollowAction
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.actionrouter.GiveupAction
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TracksFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.WeChatProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.PageDetailEditActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.create.TradeCreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.TradeEditPageActivity
import com.wellatra.xcrm.modules.client.actionrouter.ApplyAction
import com.wellatra.xcrm.modules.client.actionrouter.AssignAction
import com.wellatra.xcrm.modules.client.actionrouter.AssociateAction
import com.wellatra.xcrm.modules.client.actionrouter.AssociateClientAction
import com.wellatra.xcrm.modules.client.actionrouter.BindExternalAction
import com.wellatra.xcrm.modules.client.actionrouter.ChangePublicSeaAction
import com.wellatra.xcrm.modules.client.actionrouter.ChangeSalesStageAction
import com.wellatra.xcrm.modules.client.actionrouter.ClientJudgeListAuthAction
import com.wellatra.xcrm.modules.client.actionrouter.ClientPlanRemindAction
import com.wellatra.xcrm.modules.client.actionrouter.ClientRecordDialogAction
import com.wellatra.xcrm.modules.client.actionrouter.ClueTipsAction
import com.wellatra.xcrm.modules.client.actionrouter.CollaboratorAction
import com.wellatra.xcrm.modules.client.actionrouter.ComBusinessAction
import com.wellatra.xcrm.modules.client.actionrouter.CreateDialogAction
import com.wellatra.xcrm.modules.client.actionrouter.CreateProjectAction
import com.wellatra.xcrm.modules.client.actionrouter.CustomClueAssignAction
import com.wellatra.xcrm.modules.client.actionrouter.CustomClueReceiveAction
import com.wellatra.xcrm.modules.client.actionrouter.EnterpriseSubscribeAction
import com.wellatra.xcrm.modules.client.actionrouter.EnterpriseUnsubscribeAction
import com.wellatra.xcrm.modules.client.actionrouter.EnterpriseWechatAction
import com.wellatra.xcrm.modules.client.actionrouter.OrderCopyAction
import com.wellatra.xcrm.modules.client.actionrouter.OrderCreateConfirmAction
import com.wellatra.xcrm.modules.client.actionrouter.OrderNullifyAction
import com.wellatra.xcrm.modules.client.actionrouter.TagDetailAction
import com.wellatra.xcrm.modules.client.actionrouter.TransactionOrderAction
import com.wellatra.xcrm.modules.client.actionrouter.UnBindExternalAction
import com.wellatra.xcrm.modules.client.lookover.ClientLookoverActivity
import com.wellatra.xcrm.modules.client.router.ClientAccessoryRedirectRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientCRMTabRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientCheckAuthRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientCheckLimitRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientCheckModelRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientCheckOwnershipRouterInterceptor
import com.wellatra.xcrm.modules.client.router.ClientFollowRedirectRouterIntercept
import com.wellatra.xcrm.modules.client.router.ClientTradeRedirectRouterIntercept
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity
import com.wellatra.xcrm.modules.client.select.FollowingSelectActivity
import com.wellatra.xcrm.modules.client.select.search.ClientSelectSearchActivity
import com.wellatra.xcrm.modules.client.view.webview.NestScrollWebView
import com.wellatra.xcrm.modules.client.web.action.ClientBatchAction
import com.wellatra.xcrm.modules.client.web.action.ClientFilterDialogAction
import com.wellatra.xcrm.modules.enterprise.ApplyJoinActivity
import com.wellatra.xcrm.modules.enterprise.ApplyJoinSuccessActivity
import com.wellatra.xcrm.modules.enterprise.BeInvitedJoinActivity
import com.wellatra.xcrm.modules.enterprise.CorpNoJoinActivity
import com.wellatra.xcrm.modules.enterprise.CorpPwdTipActivity
import com.wellatra.xcrm.modules.enterprise.CorpQRCodeActivity
import com.wellatra.xcrm.modules.enterprise.CorpSelectActivity
import com.wellatra.xcrm.modules.enterprise.CorpSettingPwdActivity
import com.wellatra.xcrm.modules.enterprise.CreateCorpSuccessActivity
import com.wellatra.xcrm.modules.enterprise.CreateEnterpriseActivity
import com.wellatra.xcrm.modules.enterprise.EnterpriseApplyRecordActivity
import com.wellatra.xcrm.modules.enterprise.EnterpriseEmptyActivity
import com.wellatra.xcrm.modules.enterprise.EnterpriseJoinApplyActivity
import com.wellatra.xcrm.modules.enterprise.EnterpriseManageActivity
import com.wellatra.xcrm.modules.enterprise.InviteMateActivity
import com.wellatra.xcrm.modules.enterprise.InviteMateGuideActivity
import com.wellatra.xcrm.modules.enterprise.SelectWayJoinActivity
import com.wellatra.xcrm.modules.enterprise.action.CheckUserAgentAction
import com.wellatra.xcrm.modules.enterprise.action.RegisterRetainAction
import com.wellatra.xcrm.modules.home.HomeFragment
import com.wellatra.xcrm.modules.home.web.action.HotShareDialogAction
import com.wellatra.xcrm.modules.login.BindPhoneActivity
import com.wellatra.xcrm.modules.login.LoginActivity
import com.wellatra.xcrm.modules.login.PasswordLoginActivity
import com.wellatra.xcrm.modules.login.VerificationCodeActivity
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.login.router.CheckLoginInterceptor
import com.wellatra.xcrm.modules.login.web.action.GoLoginAction
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.PublishAnnouncementActivity
import com.wellatra.xcrm.modules.main.StartupGuideActivity
import com.wellatra.xcrm.modules.main.StartupPageActivity
import com.wellatra.xcrm.modules.main.debug.DebugAction
import com.wellatra.xcrm.modules.main.router.ClientPhoneDesensitizeRouterInterceptor
import com.wellatra.xcrm.modules.main.router.MainTabRouterInterceptor
import com.wellatra.xcrm.modules.main.router.IntroVideoSelectRouterInterceptor
import com.wellatra.xcrm.modules.main.router.PackagePluginRouterInterceptor
import com.wellatra.xcrm.modules.main.router.PackagePluginRouterV2Interceptor
import com.wellatra.xcrm.modules.main.router.PackageRouterInterceptor
import com.wellatra.xcrm.modules.main.router.PenetrateRouterInterceptor
import com.wellatra.xcrm.modules.main.router.VersionRouterInterceptor
import com.wellatra.xcrm.modules.main.web.action.MainTabUIChangeAction
import com.wellatra.xcrm.modules.message.MessageActivity
import com.wellatra.xcrm.modules.message.MessageTabFragment
import com.wellatra.xcrm.modules.message.actionrouter.JudgeAuthAction
import com.wellatra.xcrm.modules.message.actionrouter.RefreshMsgListAction
import com.wellatra.xcrm.modules.message.actionrouter.SeatClosedDialogAction
import com.wellatra.xcrm.modules.message.actionrouter.SocketAlertDialogAction
import com.wellatra.xcrm.modules.message.actionrouter.TransformResultDialogAction
import com.wellatra.xcrm.modules.message.activity.MessageFirstListActivity
import com.wellatra.xcrm.modules.message.web.action.ChatHasUnReadAction
import com.wellatra.xcrm.modules.message.web.action.ChatInfoListAction
import com.wellatra.xcrm.modules.message.web.action.ChatUpdateMsgReadStatusAction
import com.wellatra.xcrm.modules.personal.IntroVideoSelectActivity
import com.wellatra.xcrm.modules.personal.PersonalFragment
import com.wellatra.xcrm.modules.personal.SettingActivity
import com.wellatra.xcrm.modules.personal.router.action.IntroVideoSelectAction
import com.wellatra.xcrm.modules.personal.videoguide.GuidePlayerActivity
import com.wellatra.xcrm.modules.scan.ScanActivity
import com.wellatra.xcrm.modules.scan.ScanResultTransparentActivity
import com.wellatra.xcrm.modules.visit.VisitCheckInActivity
import com.wellatra.xcrm.modules.visit.actionrouter.NavgationAction
import com.wellatra.xcrm.modules.web.FeedbackWebviewActivity
import com.wellatra.xcrm.modules.web.WMHttpWebViewActivity
import com.wellatra.xcrm.modules.web.router.action.AddressPickerAction
import com.wellatra.xcrm.modules.web.router.action.AlertDialogAction
import com.wellatra.xcrm.modules.web.router.action.CallCenterSimCardInfoAction
import com.wellatra.xcrm.modules.web.router.action.CaptchaDialogAction
import com.wellatra.xcrm.modules.web.router.action.CaptchaRemoveTicketAction
import com.wellatra.xcrm.modules.web.router.action.CaptchaSuccessAction
import com.wellatra.xcrm.modules.web.router.action.CheckH5SuccessAction
import com.wellatra.xcrm.modules.web.router.action.CheckTabWebViewAction
import com.wellatra.xcrm.modules.web.router.action.ClientSelectAction
import com.wellatra.xcrm.modules.web.router.action.ConfigureAction
import com.wellatra.xcrm.modules.web.router.action.EnterprisePermissionPromptAction
import com.wellatra.xcrm.modules.web.router.action.FileSelectAction
import com.wellatra.xcrm.modules.web.router.action.HeadImageSelectAction
import com.wellatra.xcrm.modules.web.router.action.ImageSelectAction
import com.wellatra.xcrm.modules.web.router.action.LocationAjustAction
import com.wellatra.xcrm.modules.web.router.action.LoginInfoUpdateAction
import com.wellatra.xcrm.modules.web.router.action.LoginUserAction
import com.wellatra.xcrm.modules.web.router.action.LogoutAction
import com.wellatra.xcrm.modules.web.router.action.NavigationWithResultAction
import com.wellatra.xcrm.modules.web.router.action.NewestAppVersion
import com.wellatra.xcrm.modules.web.router.action.PermissionAuthIntervalAction
import com.wellatra.xcrm.modules.web.router.action.PersonalChangeCorpAction
import com.wellatra.xcrm.modules.web.router.action.PreFileAction
import com.wellatra.xcrm.modules.web.router.action.PreviewFollowPicAction
import com.wellatra.xcrm.modules.web.router.action.PreviewPicActionNew
import com.wellatra.xcrm.modules.web.router.action.ReYunTrackAction
import com.wellatra.xcrm.modules.web.router.action.RecordPopAction
import com.wellatra.xcrm.modules.web.router.action.RefreshClientDetailAction
import com.wellatra.xcrm.modules.web.router.action.RefreshClientListAction
import com.wellatra.xcrm.modules.web.router.action.ScrollAction
import com.wellatra.xcrm.modules.web.router.action.UpdatePrivacySwitchAction
import com.wellatra.xcrm.modules.web.router.action.WebAlertAction
import com.wellatra.xcrm.modules.web.router.action.WebProcessAction
import com.wellatra.xcrm.modules.web.router.action.WebSystemAction
import com.wellatra.xcrm.modules.web.router.action.WebUploadLogAction
import com.wellatra.xcrm.modules.web.router.interceptors.H5CheckNewestRouterInterceptor
import com.wellatra.xcrm.modules.web.tab.TabWebFragment

import java.net.URLDecoder

/**
 * The constructor is private, so the router object is the one Singleton.INSTANCE creates and
 * getInstance() and instance hand out. The three registries are mutable collections shared by
 * every caller. The built-in entries go in during construction, and any later registerRoute,
 * registerRouteAction or registerInterceptor call adds to those same collections, so its effect is
 * visible to everyone who holds the router.
 */
class WRouter private constructor() {

    /** 路由拦截适配 */
    var interceptorExcuseListener: InterceptorExcuseListener? = null

    /** 日志接口 */
    var logListener: ILogListener? = null

    /** 路由Action */
    internal val actionRouteMap = mutableMapOf<String, Class<*>>()
    /** 路由页面 */
    internal val routeMap = mutableMapOf<String, Class<*>>()
    /** 路由拦截 */
    internal val interceptorList = mutableListOf<IWRouterInterceptor>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so actionRouteMap,
     * routeMap and interceptorList already exist when this block runs. If this block were moved
     * above those declarations, the register calls would reach the fields through methods and find
     * them still null at runtime.
     */
    init {
        initRoute() // 路由注册
        initRouteAction() // 路由Action注册
        // Each interceptor is constructed inside this call, so their constructors run while the
        // router itself is still being built and before Singleton.INSTANCE.wRouter holds a value.
        initInterceptor() // 拦截注册
    }

    /** 注册路由 */
    private fun initRoute() {
        // registerRoute stores a class only if it extends Activity, androidx Fragment or View. A
        // class of any other type is dropped with no log and no exception, and later lookups for
        // its path return null.
        registerRoute("/preview/filepreview", FilePreViewActivity::class.java) //文件预览页面
        registerRoute("/preview/filedisplay", FileDisplayActivity::class.java)
        registerRoute("/web/index", WMWebViewActivity::class.java)
        // For a View class, getComponent's argument form lets the caller choose a constructor, for
        // example one taking a Context. The no-argument form, and getFragment, work only if the
        // class declares a no-argument constructor.
        registerRoute("/uicomponent/hybridwevview", OWebView::class.java)
        registerRoute("/video/choose", ChooseVideoActivity::class.java)
        registerRoute("/voice/choose", ChooseVoiceMediaActivity::class.java)
        registerRoute("/video/record", RecordVideoActivity::class.java)
        registerRoute("/callcenter/calldial", CallDialActivity::class.java)
        registerRoute("/callcenter/callphonewindow", CallPhoneWindowActivity::class.java)
        registerRoute("/callcenter/sipwindow", SipCallActivity::class.java)
        registerRoute("/assistant/index", AssitantActivity::class.java)
        registerRoute("/sms/send", SMSActivity::class.java) //xcrm_sdk:打开页面并且输入手机号
        registerRoute("/client/lookover", ClientLookoverActivity::class.java)//客户查看页面
        registerRoute("/client/select", ClientSelectActivity::class.java)//客户或联系人选择
        registerRoute("/client/select/search", ClientSelectSearchActivity::class.java)//客户或联系人选择搜索
        registerRoute("/client/select/sms", ClientSelectSMSActivity::class.java)//选择客户或联系人内获取短信内容
        // Fragment classes share routeMap with activities. getFragment builds one through its
        // declared no-argument constructor and casts it to androidx Fragment, so each call returns
        // a new object.
        registerRoute("/tab/client/index", ClientV2Fragment::class.java)//客户列表页面
        registerRoute("/client/list", ClientV2ListActivity::class.java)//公海池、外部客户/公海详情
        registerRoute("/client/publicsea", ClientV2PublicSeaActivity::class.java)//公海池、外部客户/公海详情
        registerRoute("/client/search", ClientV2SearchActivity::class.java)//客户搜索页
        registerRoute("/client/private/assocContact", AssocContactActivity::class.java)//选择关联联系人
        registerRoute("/client/private/selectrelationcontacts", ClientRelationContactsActivity::class.java)//关联客户联系人选择
        registerRoute("/client/salephase", ChangeSalesStageActivity::class.java)//选择销售阶段
        registerRoute("/client/group/choose", ClientGroupActivity::class.java)//标签选择
        registerRoute("/client/private/create", CreatePageActivity::class.java) //建档页面
        registerRoute("/client/private/createfollow", CreateFollowActivity::class.java) //跟进页面
        // Keys are compared as exact strings, case included, with no trimming or normalising of
        // slashes. A lookup must use the same text as this registration.
        registerRoute("/client/deatil", PageDetailActivity::class.java)//客户详情页
        registerRoute("/client/planlist", PlanListActivity::class.java)//客户日程列表
        registerRoute("/client/privateseatransform", PrivateSeaTransformActivity::class.java)//转入页面
        // This key is registered three times in this method. routeMap holds one value per key, so
        // each later call replaces the class before it, and after initRoute the key resolves to
        // WeChatProcessListFragment. The key keeps the position of its first insertion in the
        // LinkedHashMap that mutableMapOf creates.
        registerRoute("/page/process/list", DetailListFragment::class.java) //客户详情过程记录页面
        // This replaces DetailListFragment under the same key, so DetailListFragment no longer
        // appears as a value. getRoutePath(DetailListFragment::class.java) then finds no entry and
        // returns null.
        registerRoute("/page/process/list", ProcessListFragment::class.java) //客户详情过程记录v2页面
        registerRoute("/page/tracks/list", TracksFragment::class.java) //任务分配、跟进任务列表
        // This is the last registration for "/page/process/list", so it decides what getRouteCls,
        // getFragment and getComponent produce for that path. To make the path yield a different
        // fragment, change this final call, not the earlier ones.
        registerRoute("/page/process/list", WeChatProcessListFragment::class.java) //客户详情企微聊天记录页面
        registerRoute("/client/associate/guide", AssociateGuideActivity::class.java) //关联客户/联系人—引导页
        registerRoute("/client/private/edit", PageDetailEditActivity::class.java) //客户编辑页面
        registerRoute("/client/trade/create", TradeCreatePageActivity::class.java) //交易订单建档页面
        registerRoute("/client/trade/edit", TradeEditPageActivity::class.java) //交易订单编辑页面
        registerRoute("/client/following/select", FollowingSelectActivity::class.java) //待跟进选择页面
        // This is another View class in the page map. getFragment for this path fails inside its
        // try block, either while constructing or at the Fragment cast, and returns null, so views
        // have to be created through getComponent.
        registerRoute("/uicomponent/nestwebview", NestScrollWebView::class.java)
        registerRoute("/enterprise/qrcode", CorpQRCodeActivity::class.java) //加入企业二维码
        registerRoute("/enterprise/applyrecord", EnterpriseApplyRecordActivity::class.java) //申请记录列表
        registerRoute("/enterprise/empty", EnterpriseEmptyActivity::class.java) //空页面
        registerRoute("/enterprise/joinapply", EnterpriseJoinApplyActivity::class.java) //申请加入主页面
        registerRoute("/enterprise/management", EnterpriseManageActivity::class.java) //企业后台页面
        registerRoute("/enterprise/invitecolleagues", InviteMateActivity::class.java) //新增同事页面
        registerRoute("/enterprise/applyjoin", ApplyJoinActivity::class.java) //申请加入
        registerRoute("/enterprise/applyjoinsuccess", ApplyJoinSuccessActivity::class.java) //申请加入成功
        registerRoute("/enterprise/beinvitedjoin", BeInvitedJoinActivity::class.java) //被邀请加入
        registerRoute("/enterprise/corpnojoin", CorpNoJoinActivity::class.java) //无公司
        registerRoute("/enterprise/corppwdtip", CorpPwdTipActivity::class.java)
        registerRoute("/enterprise/select", CorpSelectActivity::class.java) //选择企业
        registerRoute("/enterprise/corpsettingpwd", CorpSettingPwdActivity::class.java) //设置密码
        registerRoute("/enterprise/createsuccess", CreateCorpSuccessActivity::class.java) //创建公司成功
        registerRoute("/enterprise/create", CreateEnterpriseActivity::class.java) //创建企业
        registerRoute("/enterprise/invitemateguide", InviteMateGuideActivity::class.java) //生成邀请信息
        registerRoute("/enterprise/selectway", SelectWayJoinActivity::class.java) //选择向怎样加入
        registerRoute("/login/bindphone", BindPhoneActivity::class.java)//绑定手机号
        registerRoute("/login/index", LoginActivity::class.java)//登录
        registerRoute("/login/password", PasswordLoginActivity::class.java)//密码登录
        registerRoute("/login/verificationcode", VerificationCodeActivity::class.java)//验证码登录
        registerRoute("/tab/application/index", ApplicationFragment::class.java)//应用中心
        registerRoute("/tab/home/index", HomeFragment::class.java)//首页
        registerRoute("/main/index", CRMMainActivity::class.java)//主页
        registerRoute("/main/publishannouncement", PublishAnnouncementActivity::class.java)
        registerRoute("/startup/guide", StartupGuideActivity::class.java)//引导页
        registerRoute("/startup/index", StartupPageActivity::class.java)//启动页
        registerRoute("/message/secondlist", MessageActivity::class.java)//消息二级弹框
        registerRoute("/tab/message/index", MessageTabFragment::class.java)//消息tab页
        registerRoute("/message/list", MessageFirstListActivity::class.java)//消息会话的第一页
        registerRoute("/personal/introvideoselect", IntroVideoSelectActivity::class.java)//自我介绍选择
        registerRoute("/tab/personal/index", PersonalFragment::class.java)//个人页面
        registerRoute("/personal/setting", SettingActivity::class.java)//设置
        // This GuidePlayerActivity is the class imported from the personal videoguide package. A
        // different class with the same simple name is registered under "/common/videoplayer"
        // below, and Class equality keeps the two apart in getRoutePath.
        registerRoute("/personal/videoplayer", GuidePlayerActivity::class.java)//视频播放器
        registerRoute("/scan/index", ScanActivity::class.java)//扫描
        registerRoute("/scan/result", ScanResultTransparentActivity::class.java)//扫描结果
        registerRoute("/visit/index", VisitCheckInActivity::class.java)//拜访签到外勤助手
        // This web activity and the WMWebViewActivity under "/web/index" are separate entries.
        // Choosing between them depends only on which key the caller builds.
        registerRoute("/webhttp/index", WMHttpWebViewActivity::class.java)//Http网页
        registerRoute("/web/txc", FeedbackWebviewActivity::class.java)
        registerRoute("/tab/web/index", TabWebFragment::class.java)//tab内WEB
        registerRoute("/client/pre-image", PreImageForH5Activity::class.java)//图片上传预览页
        registerRoute("/common/location/ajust", LocationTrifleAjustActvity::class.java)//精确定位
        registerRoute("/common/prefile", PreFileActivity::class.java)
        registerRoute("/common/tagselect", TagPageActivity::class.java)//标签选择
        // The name is written out in full because the simple name GuidePlayerActivity already
        // refers to the imported personal-package class. Each class gets its own key, and neither
        // registration replaces the other.
        registerRoute("/common/videoplayer", com.wellatra.xcrm.common.activity.video.GuidePlayerActivity::class.java)
        registerRoute("/common/voiceplayer", VoicePlayerActivity::class.java)
        // The key mixes upper and lower case. Because map lookups are case-sensitive,
        // "/common/fileselector" would not find FileSelectFragment.
        registerRoute("/common/fileSelector", FileSelectFragment::class.java)
        registerRoute("/common/selectitem", SelectItemActivity::class.java)
        registerRoute("/common/selectlisttransparent", SelectListTransparentActivity::class.java)
        // This is the last page entry. Insertion order is also the order in which getRoutePath
        // scans when one class has been registered under several paths.
        registerRoute("/common/imageselect", ImageSelectorTransformActivity::class.java)
    }

    /** 注册路由Action */
    private fun initRouteAction() {
        //1、native
        registerRouteAction("/native-check-app-install", CheckAppInstallAction::class.java)
        // Each action registration passes a Class object, not an instance, so no action is created
        // here. registerRouteAction keeps only classes that implement IWRouterAction.
        registerRouteAction("/native-check-network-state", CheckNetWorkStateAction::class.java)
        registerRouteAction("/native-checkpermission", CheckPermissionAction::class.java)
        registerRouteAction("/native-choosevideos", ChooseVideoAction::class.java)
        registerRouteAction("/native-choosevoice", ChooseVoiceMediaAction::class.java)
        registerRouteAction("/native-current-volume", CurrentVolumeAction::class.java)
        registerRouteAction("/native-datewheel", DateAction::class.java)
        registerRouteAction("/native-goappmanage", GoSystemManageAction::class.java)
        registerRouteAction("/native-gosystemwebview", GoSystemWebViewAction::class.java)
        registerRouteAction("/native-gravity-sensor", GravitySensorAction::class.java)
        // "/native-navigation" and "/native-jump" both map to JumpAction. Two keys may share one
        // class, and getActionRouteCls returns the same Class for either key.
        registerRouteAction("/native-navigation", JumpAction::class.java)
        registerRouteAction("/native-jump", JumpAction::class.java)
        registerRouteAction("/native-keyboard", KeyboardAction::class.java)
        registerRouteAction("/native-location", LocationAction::class.java)
        registerRouteAction("/native-open-thirdapp", OpenThirdAppAction::class.java)
        registerRouteAction("/native-pasteboard", PasteBoardAction::class.java)
        registerRouteAction("/native-pay", PayAction::class.java)
        registerRouteAction("/native-play", PlayAction::class.java)
        registerRouteAction("/native-play-video", PlayVideoAction::class.java)
        // This is the webviewsdk PreviewPicAction. The common-package class with the same simple
        // name is registered with its full name under "/action/preview/pic".
        registerRouteAction("/native-previewpicture", PreviewPicAction::class.java)
        registerRouteAction("/native-recordvideos", RecordVideoAction::class.java)
        registerRouteAction("/native-requestpermission", RequestPermission::class.java)
        registerRouteAction("/native-routestack", RouteStackAction::class.java)
        registerRouteAction("/native-savealbum", SaveImageAction::class.java)
        registerRouteAction("/native-scan-system-storagedir", ScanSystemStorageDirAction::class.java)
        registerRouteAction("/native-selectcontact", SelectContactAction::class.java)
        registerRouteAction("/native-setsize", SetSizeAction::class.java)
        registerRouteAction("/native-share", ShareAction::class.java)
        registerRouteAction("/native-statistics", StatisticsAction::class.java)
        registerRouteAction("/native-system-orientation", SystemOrientationAction::class.java)
        registerRouteAction("/native-takephoto", TakePhotoAction::class.java)
        registerRouteAction("/native-update-statusbar", UpdateStatusbarAction::class.java)
        registerRouteAction("/native-update-viewstyle", UpdateViewStyleAction::class.java)
        registerRouteAction("/native-vibrate", VibratorAction::class.java)
        // This is the last entry in the native group. Group comments in this method are for
        // readers only, because the map has no notion of groups and ordering here affects nothing
        // but iteration order.
        registerRouteAction("/native-voicerecord", VoiceAction::class.java)
        //2、callcenter
        registerRouteAction("/action/callcenter/callaxbphone", CallAXBPhoneAction::class.java)
        // The call-center keys mix "/action/callcenter/..." and "/native-callcenter-..." forms.
        // The map treats both as plain strings, so either form resolves as long as the caller
        // sends the exact registered text.
        registerRouteAction("/native-callcenter-batchcall", CallBatchAction::class.java)
        registerRouteAction("/native-callcenter-batchcall-changestatus", CallBatchChangeStatusAction::class.java)
        registerRouteAction("/action/callcenter/callbothway", CallBothWayAction::class.java)
        registerRouteAction("/action/callcenter/getdeviceinfo", CallGetDeviceInfoAction::class.java)
        registerRouteAction("/action/callcenter/callopenapi", CallOpenAPiAction::class.java)
        registerRouteAction("/action/callcenter/callout", CallOutAction::class.java)
        // The key and the class name need not correspond: "/action/callcenter/callphone" leads to
        // CallPhoneConfirmDialogAction, while the key ending in "callphonedialog" leads to
        // CallPhoneDialogAction. Only the key text matters for lookup.
        registerRouteAction("/action/callcenter/callphone", CallPhoneConfirmDialogAction::class.java)
        registerRouteAction("/action/callcenter/callphonedialog", CallPhoneDialogAction::class.java)
        registerRouteAction("/action/callcenter/callsip", CallSipAction::class.java)
        registerRouteAction("/action/callcenter/callsmallphone", CallSmallPhoneAction::class.java)
        registerRouteAction("/action/callcenter/calltxzs", CallTxzsAppAction::class.java)
        registerRouteAction("/native-callcenter-incoming-permission", InComingPermissionCheckAction::class.java)
        registerRouteAction("/action/callcenter/pccallphone", PCCallPhoneAction::class.java)
        registerRouteAction("/action/callcenter/sms", SMSAction::class.java)
        registerRouteAction("/native-callcenter-create-client-dialog", CallCenterCreateClientAction::class.java)
        registerRouteAction("/native-callcenter-reconnect", CallCenterReConnectAction::class.java)
        registerRouteAction("/native-callcenter-auto-upload", CallCenterV2AutoUploadAction::class.java)
        registerRouteAction("/native-callcenter-upload", CallCenterV2UploadAction::class.java)
        registerRouteAction("/native-callcenter-upload-listener", CallCenterV2UploadListenerAction::class.java)
        registerRouteAction("/native-cancel-call-forwarding", CallDivertCancelAction::class.java)
        registerRouteAction("/native-get-call-forwarding-config", CallDivertGetAction::class.java)
        registerRouteAction("/native-set-call-forwarding-config", CallDivertSaveAction::class.java)
        registerRouteAction("/native-check-user-auth-with-aon", CallGetAuthAonAction::class.java)
        registerRouteAction("/native-get-cloud-communication-config", CallGetCloudCommunicationConfigAction::class.java)
        registerRouteAction("/native-get-sip-aon-selected-config", CallGetSipAonSelectedConfig::class.java)
        registerRouteAction("/native-get-smart-trumpet-config", CallGetSmartTrumpetConfigAction::class.java)
        registerRouteAction("/native-get-second-card-config", CallGetWorkSmallCardConfigAction::class.java)
        registerRouteAction("/native-set-cloud-communication-config", CallSetCloudCommunicationConfigAction::class.java)
        registerRouteAction("/native-set-ip-selected-config", CallSetIPSelectedConfig::class.java)
        registerRouteAction("/native-set-sip-selected-config", CallSetSipAonSelectedConfig::class.java)
        registerRouteAction("/native-set-smart-trumpet-config", CallSetSmartTrumpetConfigAction::class.java)
        registerRouteAction("/native-set-second-card-config", CallSetWorkSmallCardConfigAction::class.java)
        registerRouteAction("/native-get-automatic-switch-card", GetAutomaticSwitchCardAction::class.java)
        registerRouteAction("/native-set-automatic-switch-card", SetAutomaticSwitchCardAction::class.java)
        registerRouteAction("/native-callcenter-sip-account-add", SipAccountCreateAction::class.java)
        registerRouteAction("/native-callcenter-sip-account-remove", SipAccountDeleteAction::class.java)
        registerRouteAction("/native-callcenter-sip-account-all", SipAccountRetrieveAction::class.java)
        registerRouteAction("/native-callcenter-sip-account-modify", SipAccountUpdateAction::class.java)
        registerRouteAction("/native-get-dialup-sync-company-config", SynCompanyConfigAction::class.java)
        //3、assistant
        registerRouteAction("/action/assistant/cleanresult", AssistantCleanResultAction::class.java)//老板助手清理结果action
        registerRouteAction("/action/assistant/cluelist", AssistantClueListAction::class.java)//亲自线索列表action
        registerRouteAction("/action/assistantclue/tip", AssistantClueTipAction::class.java)//老板助手亲自跟进结果action
        registerRouteAction("/action/assistant/tip", AssistantTipAction::class.java)//老板助手顶部广播Action
        // "/action/sms/send" sits in actionRouteMap, and "/sms/send" opens SMSActivity from
        // routeMap. The two maps are separate, so similar or even identical strings in both never
        // overwrite each other.
        registerRouteAction("/action/sms/send", SendMessageAction::class.java)//发送短信Action
        //4、client
        registerRouteAction("/action/client/private/cancel", CancelAction::class.java)//作废
        registerRouteAction("/action/client/private/changeowner", ChangeOwnerAction::class.java)//更换负责人
        registerRouteAction("/action/client/private/delete", DeleteAction::class.java)//删除
        // This delete key differs from "/action/client/private/delete" above only in its middle
        // segment. Each maps to its own class, and a caller that mixes them up reaches the other
        // action.
        registerRouteAction("/action/client/follow/delete", DeleteFollowAction::class.java)//删除
        registerRouteAction("/action/client/private/giveup", GiveupAction::class.java)//放弃客户
        registerRouteAction("/action/client/publicsea/apply", ApplyAction::class.java)//申请
        registerRouteAction("/action/client/publicsea/assign", AssignAction::class.java)//分配
        registerRouteAction("/action/client/associate", AssociateAction::class.java)
        registerRouteAction("/action/client/associateclient", AssociateClientAction::class.java)
        registerRouteAction("/action/client/bindexternal", BindExternalAction::class.java)
        registerRouteAction("/action/client/changesea", ChangePublicSeaAction::class.java)
        registerRouteAction("/action/client/salephase", ChangeSalesStageAction::class.java)//更改销售阶段
        registerRouteAction("/action/client/judgelistauth", ClientJudgeListAuthAction::class.java)
        registerRouteAction("/action/client/planremind", ClientPlanRemindAction::class.java)//提醒全部已完成
        registerRouteAction("/action/client/operationlogbyid", ClientRecordDialogAction::class.java)
        registerRouteAction("/action/client/cluetips", ClueTipsAction::class.java)//线索引导
        registerRouteAction("/action/client/collaborator", CollaboratorAction::class.java)
        registerRouteAction("/action/client/combusiness", ComBusinessAction::class.java)//私海、公海协商
        registerRouteAction("/action/client/createdialog", CreateDialogAction::class.java)//客户创建成功对话框
        registerRouteAction("/action/client/createprojectdialog", CreateProjectAction::class.java)//客户跟进项目
        registerRouteAction("/action/customclue/assign", CustomClueAssignAction::class.java)//线索分配
        registerRouteAction("/action/customclue/receive", CustomClueReceiveAction::class.java)//线索领取
        registerRouteAction("/action/client/enterprise/subscribe", EnterpriseSubscribeAction::class.java)//订阅到回执
        registerRouteAction("/action/client/enterprise/unsubscribe", EnterpriseUnsubscribeAction::class.java)//取消订阅动作
        registerRouteAction("/action/client/private/enterprisewechat", EnterpriseWechatAction::class.java)//企业微信动作
        registerRouteAction("/action/client/ordercopy", OrderCopyAction::class.java)//交易订单复制
        registerRouteAction("/action/client/order/create/confirm", OrderCreateConfirmAction::class.java)//交易订单创建失败
        registerRouteAction("/action/client/order/nullify", OrderNullifyAction::class.java)//交易订单作废
        registerRouteAction("/action/client/tagdetail", TagDetailAction::class.java)//外部联系人跳详情标签详情弹框
        registerRouteAction("/action/client/private/transactionorder", TransactionOrderAction::class.java)//成交下单
        registerRouteAction("/action/client/unbindexternal", UnBindExternalAction::class.java)//解除绑定
        registerRouteAction("/native-client-batch-action", ClientBatchAction::class.java)//客户列表，批量操作
        registerRouteAction("/native-client-filter-dialog", ClientFilterDialogAction::class.java)
        //5、enterprise
        registerRouteAction("/action/enterprise/isUserExist", CheckUserAgentAction::class.java)//检查用户是否存在
        registerRouteAction("/action/register/retain", RegisterRetainAction::class.java)//注册挽留
        //6、login
        registerRouteAction("/action/privacyPolicy", PrivacyPolicyAciton::class.java)//隐私政策
        registerRouteAction("/native-go-login", GoLoginAction::class.java)//前往登录
        //7、main
        registerRouteAction("/action/customerservice", CustomerServiceAction::class.java)//在线客服引导
        registerRouteAction("/action/daily/poster", DailyPosterAction::class.java)//每日必发的弹框
        registerRouteAction("/action/guidedialog", GuideDialogAction::class.java)//信息引导弹框
        registerRouteAction("/action/jinpaientry", JinPaiEntryAction::class.java)//入口落地页码
        registerRouteAction("/action/jinpaireward", JinPaiRewardAction::class.java)//金牌报名
        registerRouteAction("/action/mgmreward", MGMRewardAction::class.java)//成交乘法奖励
        registerRouteAction("/action/salesmass", SalesMassDialogAction::class.java)//每日必讲
        registerRouteAction("/action/tabclick", TabClickAction::class.java)//Tab选中
        registerRouteAction("/action/userguide", UserGuideAction::class.java)//用户引导
        registerRouteAction("/action/userpackage", UserPackageAction::class.java)
        registerRouteAction("/action/version", VersionAction::class.java)//版本信息
        registerRouteAction("/native-hot-share-dialog", HotShareDialogAction::class.java)
        registerRouteAction("/action/debug/env", DebugAction::class.java)
        registerRouteAction("/native-main-tabui-change", MainTabUIChangeAction::class.java)//主框架tab的UI变化、显示、隐藏、扫一扫等等
        //8.消息中心
        registerRouteAction("/action/message/judgeAuth", JudgeAuthAction::class.java)//黑名单确认
        registerRouteAction("/action/message/refresh", RefreshMsgListAction::class.java)
        registerRouteAction("/action/message/socket-alertdialog-seatclosed", SeatClosedDialogAction::class.java)//socket关联
        registerRouteAction("/action/message/socket-alertdialog", SocketAlertDialogAction::class.java)//socket提示
        registerRouteAction("/action/message/socket-dialog-transform-result", TransformResultDialogAction::class.java)//socket转移
        registerRouteAction("/native-get-card-message-unread-count", ChatHasUnReadAction::class.java)//socket是否有未读消息
        registerRouteAction("/native-get-card-message-list", ChatInfoListAction::class.java)//socket会话列表
        registerRouteAction("/native-get-card-message-read", ChatUpdateMsgReadStatusAction::class.java)//socket更新已读状态
        //9、个人中心
        registerRouteAction("/action/personal/introvideoselect", IntroVideoSelectAction::class.java)//自我介绍视频选择页面
        //10、visit
        registerRouteAction("/action/maps/direction", NavgationAction::class.java)//导航
        //11、web
        registerRouteAction("/native-addresspicker", AddressPickerAction::class.java)//选择省市区
        registerRouteAction("/native-crm-alertdialog", AlertDialogAction::class.java)//创建确认弹出对话框
        registerRouteAction("/native-sim-card-info", CallCenterSimCardInfoAction::class.java)//获取手机卡信息
        registerRouteAction("/native-captcha-dialog", CaptchaDialogAction::class.java)//验证码弹框
        registerRouteAction("/native-captcha-removeticket", CaptchaRemoveTicketAction::class.java)//删除h5里的验证码ticket值
        registerRouteAction("/native-captcha-success", CaptchaSuccessAction::class.java)//h5验证码成功后保存
        registerRouteAction("/native-h5-loadsuccess", CheckH5SuccessAction::class.java)//h5二维码检测
        registerRouteAction("/native-check-tab-webview", CheckTabWebViewAction::class.java)//tab内h5
        registerRouteAction("/native-select-client", ClientSelectAction::class.java)//选择客户
        registerRouteAction("/native-configure", ConfigureAction::class.java)//是否客户助手
        registerRouteAction("/native-enterprise-permissionprompt", EnterprisePermissionPromptAction::class.java)//【无权限】不可替
        registerRouteAction("/native-file-select", FileSelectAction::class.java)// 获取应用下载文件方法
        registerRouteAction("/native-actionsheet", HeadImageSelectAction::class.java)//修改头像
        registerRouteAction("/native-selectpic", ImageSelectAction::class.java)//选择图片
        registerRouteAction("/native-location-ajust", LocationAjustAction::class.java)//精确定位
        registerRouteAction("/native-login-updateuser", LoginInfoUpdateAction::class.java)//修改认证
        registerRouteAction("/native-login-user", LoginUserAction::class.java)//用户认证信息
        registerRouteAction("/native-login-logout", LogoutAction::class.java)//退出登录
        registerRouteAction("/native-navigation-with-result", NavigationWithResultAction::class.java)//获取H5返回值
        registerRouteAction("/native-newestappversion", NewestAppVersion::class.java)//检测版本更新
        registerRouteAction("/native-permissioninterval", PermissionAuthIntervalAction::class.java)//权限间隔天数
        registerRouteAction("/native-personal-changecorp", PersonalChangeCorpAction::class.java)//切换企业
        registerRouteAction("/native-crm-prefile", PreFileAction::class.java)//预览文件
        registerRouteAction("/native-previewpicture-follow", PreviewFollowPicAction::class.java)//预览跟进图片
        registerRouteAction("/native-previewpicture-new", PreviewPicActionNew::class.java)//预览图片
        // This key contains upper-case letters. A lookup with "/native-reyun-track" misses,
        // because HashMap keys compare with String.equals.
        registerRouteAction("/native-reYun-track", ReYunTrackAction::class.java)//热云数据统计
        registerRouteAction("/native-recordpop", RecordPopAction::class.java)//跟进成功弹框
        registerRouteAction("/native-refresh-clientdetail", RefreshClientDetailAction::class.java)//刷新客户详情
        registerRouteAction("/native-refresh-clientlist", RefreshClientListAction::class.java)//刷新客户列表
        registerRouteAction("/native-guest-scroll-top", ScrollAction::class.java)
        registerRouteAction("/native-update-privacy-switch", UpdatePrivacySwitchAction::class.java)
        registerRouteAction("/native-webAlert", WebAlertAction::class.java)//alert弹框
        registerRouteAction("/native-web-process", WebProcessAction::class.java)//获取h5处理任务
        // This key uses the "/action/" form inside the web group. The prefix carries no meaning to
        // the router and only has to match the caller's string.
        registerRouteAction("/action/web/system", WebSystemAction::class.java)
        registerRouteAction("/native-web-upload-log", WebUploadLogAction::class.java)
        //12、common
        registerRouteAction("/action/common/copy", CopyAction::class.java)
        registerRouteAction("/action/preview/file", PreviewFileAction::class.java)
        // The name is written out in full so that it does not clash with the imported webviewsdk
        // PreviewPicAction, which stays under "/native-previewpicture". Each key keeps its own
        // class.
        registerRouteAction("/action/preview/pic", com.wellatra.xcrm.common.route.action.PreviewPicAction::class.java)
    }

    /** 注册拦截 */
    private fun initInterceptor() {
        // interceptorList keeps the order of these calls, so this one sits first and
        // H5RouterInterceptor last. Each call creates a new instance, and registerInterceptor does
        // not check for duplicates, so registering the same interceptor class twice would leave
        // two entries.
        registerInterceptor(PluginRedirectInterceptor())
        registerInterceptor(CheckLoginInterceptor()) //登录判断
        registerInterceptor(VersionRouterInterceptor()) //判断H5版本
        registerInterceptor(PackagePluginRouterInterceptor()) //客户路由插件化跳转拦截
        registerInterceptor(PackagePluginRouterV2Interceptor()) //跟进路由插件化跳转拦截
        registerInterceptor(PackageRouterInterceptor()) //营销引流插件化跳转拦截
        registerInterceptor(ClientAccessoryRedirectRouterIntercept()) //查看、预览、下载附件拦截
        registerInterceptor(ClientCheckLimitRouterIntercept()) //免费版功能拦截
        registerInterceptor(ClientFollowRedirectRouterIntercept()) //跟进相关路由拦截
        registerInterceptor(CallCenterRouterInterceptor()) //通话相关路由拦截
        registerInterceptor(ClientCheckAuthRouterIntercept()) //客户权限拦截
        registerInterceptor(ClientCheckOwnershipRouterInterceptor()) //外部客户相关权限
        registerInterceptor(ClientTradeRedirectRouterIntercept()) //交易订单相关
        registerInterceptor(ClientPhoneDesensitizeRouterInterceptor()) //客户脱敏路由
        registerInterceptor(MainTabRouterInterceptor())
        registerInterceptor(IntroVideoSelectRouterInterceptor()) //身份选择页屏蔽dialog队列
        registerInterceptor(PenetrateRouterInterceptor()) //透穿拦截，登录页
        registerInterceptor(ClientCRMTabRouterIntercept())
        registerInterceptor(ClientCheckModelRouterIntercept())
        registerInterceptor(AuditsRouterInterceptor())
        registerInterceptor(CallOutPreValideRouterInterceptor())
        registerInterceptor(H5CheckNewestRouterInterceptor())
        // This is the last built-in entry. Any registerInterceptor call made after construction
        // appends behind it.
        registerInterceptor(H5RouterInterceptor()) //hybridwebviewsdk 跨应用跳转拦截
    }

    /** 单例 */
    private enum class Singleton {

        /**
         * The JVM initializes the enum class once, on the first access to Singleton, and any
         * threads that race to that first access wait for the same initialization. WRouter() is
         * therefore constructed a single time.
         */
        INSTANCE;

        /**
         * Building this value runs the whole init block. The first getInstance() or instance call
         * therefore pays for every registration and for constructing every interceptor.
         */
        val wRouter = WRouter()
    }

    /**
     * Both accessors return the same object. Java code calls WRouter.getInstance(), and Kotlin
     * code reads WRouter.instance.
     */
    companion object {
        @JvmStatic
        fun getInstance(): WRouter {
            // This reads the enum-held value, so a call made after the first one does no
            // construction and no registration.
            return Singleton.INSTANCE.wRouter
        }

        /** Kotlin 调用方写作 WRouter.instance */
        val instance: WRouter
            @JvmName("instance") get() = Singleton.INSTANCE.wRouter
    }

    /** 注册应用Action 必须继承IWRouterAction */
    fun <T : IWRouterAction> registerRouteAction(path: String, cls: Class<T>) {
        // The type bound already limits Kotlin callers to IWRouterAction subclasses. This runtime
        // check also drops a class that gets past the bound, such as a raw or unchecked Class from
        // Java, and it does so without logging anything.
        if (IWRouterAction::class.java.isAssignableFrom(cls)) {
            // A second registration under the same path replaces the first without a warning.
            actionRouteMap[path] = cls
        }
    }

    /** 注册应用路由 必须继承Fragment/View/Activity */
    fun registerRoute(path: String, cls: Class<*>) {
        // Accepted types are subclasses of android.app.Activity, androidx.fragment.app.Fragment or
        // android.view.View. Any other class, including the framework's android.app.Fragment,
        // fails all three tests and is not stored.
        if (Activity::class.java.isAssignableFrom(cls)
                || Fragment::class.java.isAssignableFrom(cls)
                || View::class.java.isAssignableFrom(cls)) {
            // Duplicate paths follow the same rule as the action map: the last call wins, as the
            // three "/page/process/list" registrations show.
            routeMap[path] = cls
        }
    }

    /** 注册应用拦截 */
    fun registerInterceptor(wRouterInterceptor: IWRouterInterceptor) {
        // The interceptor is appended without any duplicate or null-path check. The position in
        // the list is set only by the order of the calls.
        interceptorList.add(wRouterInterceptor)
    }

    /**
     * Creates a new instance of the class registered under path, through its declared no-argument
     * constructor. Any failure returns null after printing the stack trace: an unknown path, a
     * missing or inaccessible constructor, a constructor that throws, or a class that is not an
     * androidx Fragment.
     */
    fun getFragment(path: String): Fragment? {
        var fragment: Fragment? = null
        try {
            // For an unknown path the left side is null, and the non-null cast "as Fragment"
            // throws. The catch below turns that throw into a null result. A registered Activity
            // class is instantiated first and then fails the cast.
            fragment = routeMap[path]?.getDeclaredConstructor()?.newInstance() as Fragment
        } catch (e: Throwable) {
            // Catching Throwable also covers Errors raised while the class initializes, such as
            // ExceptionInInitializerError. No such failure reaches the caller.
            e.printStackTrace()
        }
        return fragment
    }

    /**
     * Builds the page registered under path by reflection. Without constructor details it uses the
     * no-argument constructor. Otherwise it picks the constructor whose declared parameter types
     * are exactly parameterTypes and passes args. Example: parameterTypes =
     * arrayOf(Context::class.java) with args = arrayOf(context) calls a (Context) constructor.
     * Every failure yields null.
     */
    fun <T> getComponent(path: String, parameterTypes: Array<Class<*>>? = null, args: Array<Any?>? = null): T? {
        var c: Any? = null
        try {
            // Both arrays must be non-empty to use the argument form. parameterTypes given with a
            // null or empty args array falls back to the no-argument constructor, which may not
            // exist.
            if (parameterTypes.isNullOrEmpty() || args.isNullOrEmpty()) {
                // An unregistered path makes routeMap[path] null, so the safe calls leave c as
                // null without throwing.
                c = routeMap[path]?.getDeclaredConstructor()?.newInstance()
            } else {
                // getDeclaredConstructor matches the exact declared types, not supertypes. Passing
                // Activity::class.java for a constructor declared with Context throws
                // NoSuchMethodException. Likewise, args that do not fit the parameters throw
                // IllegalArgumentException. Both are caught and give null.
                c = routeMap[path]?.getDeclaredConstructor(*parameterTypes)?.newInstance(*args)
            }
        } catch (e: Throwable) {
            // The stack trace is printed, the failure is not sent to error() or logListener, and c
            // stays null.
            e.printStackTrace()
        }
        // Because of type erasure, this cast to T? is unchecked and does not throw here. If T does
        // not match the built object, the ClassCastException appears where the caller first uses
        // the result.
        return c as T?
    }

    fun getRouteCls(path: String): Class<*>? {
        // Returns the stored class without creating it, or null if the path is not in routeMap.
        // Action paths are not searched here.
        return routeMap[path]
    }

    fun getActionRouteCls(path: String): Class<*>? {
        // Reads actionRouteMap only. A page path such as "/web/index" returns null here even
        // though routeMap has it.
        return actionRouteMap[path]
    }

    fun getRoutePath(cls: Class<*>): String? {
        // Scans every entry and copies the matching ones into a new map on each call, so the cost
        // grows with the number of registered pages.
        val pathMap = routeMap.filter {
            // Class equality here is identity of the loaded class. Two classes with the same
            // simple name, like the two GuidePlayerActivity classes, never match each other.
            it.value == cls
        }

        // The filtered map keeps insertion order, so the first registered path wins when a class
        // has several. If no path matches, firstOrNull gives null, as it does for
        // DetailListFragment once its key has been replaced.
        return pathMap.keys.firstOrNull()
    }

    /**
     * Writes message under the tag "WRouter" with a ">>> " prefix. The event flag, true by
     * default, chooses between the two L calls. A null message is rendered by the string template
     * as ">>> null".
     */
    internal fun log(message: String?, event: Boolean = true) {
        if (event) {
            // This is the default branch, taken unless the caller passes event = false.
            L.vEvent("WRouter", ">>> $message")
        } else {
            // This branch is reached only when a caller passes event = false.
            L.v("WRouter", ">>> $message")
        }
    }

    /**
     * Reports an error both through L and, when logListener is set, to that listener. The
     * throwable reaches only the listener, because the L call receives the message alone.
     */
    internal fun error(message: String?, throwable: Throwable?) {
        // The prefix is built once so that L and the listener receive identical text. For example,
        // "no route" becomes ">>> no route".
        val msg = ">>> $message"
        L.eEvent("WRouter", msg)
        // When no listener is set, the safe call skips this step and only the L output remains.
        logListener?.log(msg, throwable)
    }

    fun build(path: String?): WRouteMeta {
        // Wraps path as given, with no decoding and no check that it is registered. A null path is
        // passed on to WRouteMeta unchanged.
        return WRouteMeta(path)
    }

    /**
     * Decodes percent escapes as UTF-8 before wrapping the path. For example, "%2Fweb%2Findex"
     * becomes "/web/index". URLDecoder also turns "+" into a space, so a path that already holds a
     * literal "+" changes when sent through here.
     */
    fun buildDecode(path: String?): WRouteMeta {
        var decodePath: String? = path
        // A null path skips decoding and reaches WRouteMeta as null, the same as with build.
        if (path != null) {
            try {
                // A malformed escape such as "%G1" makes URLDecoder throw
                // IllegalArgumentException. The catch keeps decodePath at the original, undecoded
                // text.
                decodePath = URLDecoder.decode(path, "UTF-8")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // The meta receives either the decoded path or, after a failure, the raw input. The caller
        // cannot tell which happened.
        return WRouteMeta(decodePath)
    }

    /**
     * Asks WRouterActivityActionFactory.create for an action built from the host activity or
     * fragment and the meta. It wraps that action in a new WRouterInterceptorChain and returns
     * whatever run<T> yields. Both hosts default to null, and each call builds its own chain.
     */
    internal fun <T> navigation(activity: FragmentActivity? = null, fragment: Fragment? = null, wRouteMeta: WRouteMeta): T? {
        // A fresh chain object per navigation means no chain state carries over from one call to
        // the next.
        return WRouterInterceptorChain(
                WRouterActivityActionFactory.create(activity, fragment, wRouteMeta)
        ).run<T>(wRouteMeta)
    }

    /**
     * Implementations receive the ">>> "-prefixed text and the optional throwable from error().
     * The listener is attached through the logListener property.
     */
    interface ILogListener {

        /**
         * e is null whenever error() was called with a null throwable, so implementations must
         * accept a message without a cause.
         */
        fun log(msg: String, e: Throwable?)
    }

    /**
     * An implementation answers with a Boolean for a route path, which may be null, and a class.
     * The router holds it in interceptorExcuseListener.
     */
    interface InterceptorExcuseListener {

        /**
         * path is nullable here, matching WRouteMeta, which also accepts a null path from build
         * and buildDecode.
         */
        fun needExcuse(path: String?, cls: Class<*>): Boolean
    }

}
