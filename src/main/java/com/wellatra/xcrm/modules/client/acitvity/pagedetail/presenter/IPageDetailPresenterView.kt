/*
 * Declares the callbacks through which page-detail data reaches the view: the detail record, the
 * dynamic-filter tab headers, progress, custom plans, stage goals, the approval stream, clue
 * recommendations and collaborators. Only setPageDetailInfo takes a non-null argument, and every
 * other data setter accepts null, so implementations must handle a missing result.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import com.wellatra.xcrm.model.ClientCollaboratorInfo
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.model.client.ClueRecommendResponse
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.model.client.TrackTabInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

import java.util.ArrayList

/**
 * Extends IBasePresenterView, so implementers also provide its base view callbacks.
 */
interface IPageDetailPresenterView : IBasePresenterView {
    //详情信息
    fun setPageDetailInfo(pageDetailInfo: PageDetailInfo)

    //动态筛选的顶部信息
    fun setTrackTabInfo(trackTabInfos: ArrayList<TrackTabInfo>?)

    //进度
    fun setPageDetailProcess(processInfo: ProgressInfo?)

    //自定义活动
    fun setCustomPlan(tScrmPlanBo: TScrmPlanBo?, hasMore: Boolean)

    //获取阶段目标
    fun setStageTaskInfo(stageTaskRes: ClientStageTaskRes?, stageName: String?)

    //获取审批流
    fun setApprovalStream(approvalStream: ApprovalStream?)

    //设置下拉选择的企微进程排序方式
    fun setWechatProcessSort()

    fun setClueRecommend(setClueRecommendResponse: ClueRecommendResponse?)

    fun dismissSk()

    fun setCollaborator(clientCollaboratorInfo: ClientCollaboratorInfo?)
}
