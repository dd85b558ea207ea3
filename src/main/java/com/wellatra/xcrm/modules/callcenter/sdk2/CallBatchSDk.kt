/*
 * Runs one batch-calling task at a time. addTask stores the task and listener in shared fields,
 * checks the task, and routes a CallPhoneParam to the call-phone page. The updateStatusBy… methods
 * then take call-stage results or call records, report each number's status to the server through
 * modifyPhoneStatus, and tell the listener PROGRESS, COMPLETE or PAUSE. Pausing or finishing the
 * last number runs clear(), which empties curTask, curListener and curDeviceInfo. start() reads
 * the intercept switch from Apollo config and pauses any task the server still reports as in
 * progress, and checkCallEnable uses curTask and that switch to decide whether a call may go out.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.DeviceTypeSortInfo
import com.wellatra.xcrm.model.call.BatchCallInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.ProgressingTaskInfo
import com.wellatra.xcrm.model.call.TaskPhoneInfo
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 批量任务SDK管理
 */
class CallBatchSDk private constructor() {

    /**
     * Both accessors return the one object held by the Singleton enum. From Java, the property is
     * reached as getInstance() and the function as instanceOf(). The JvmName keeps the two from
     * sharing the same getInstance() signature.
     */
    companion object {
        /**
         * 获取批量电呼SDk
         */
        @JvmStatic
        val instance: CallBatchSDk
            get() = Singleton.INSTANCE.instance

        /** Kotlin callers also write CallBatchSDk.getInstance() */
        @JvmStatic
        @JvmName("instanceOf")
        fun getInstance(): CallBatchSDk = Singleton.INSTANCE.instance
    }

    var curTask: BatchCallInfo? = null
    var curListener: IBatchCallInterListener? = null
    var curDeviceInfo: DeviceTypeSortInfo? = null
    /**
     * Defaults to true and is only ever switched off, when the config value is 0; nothing here
     * sets it back to true.
     */
    private var intercept = true

    private val callCenterV2NetApi = NetRepositoryAdapter.create(
            CallCenterV2NetApi::class.java, this)


    /**
     * Just another view of curDeviceInfo, so clear() also resets it.
     */
    var deviceInfo: DeviceTypeSortInfo?
        get() = curDeviceInfo
        set(info) {
            curDeviceInfo = info
        }

    /**
     * 启动：读取拦截配置并暂停处理中的任务
     */
    fun start() {
        ApolloSDK.INSTANCE.getConfig("call-config", object : ApolloCallback {
            override fun onSuccess(config: ApolloConfig?) {
                config?.let {
                    // A missing key or any value other than 0 leaves intercept at true. The log
                    // call passes false, and with false log() sends nothing.
                    val show = it.getInt("task-call-in-intercept-other-call-switch")
                    log("intercept", "拦截配置：$show", false)
                    show?.let {
                        if (it == 0)
                            intercept = false
                    }
                }
            }
        })
        // Runs straight after the config request is made and does not use its result.
        checkTaskAndStop()
    }

    /**
     * 检查有没有处理中任务
     */
    private fun checkTaskAndStop() {
        callCenterV2NetApi.checkExistProgressingTask()
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ProgressingTaskInfo>>() {
                    override fun onSuccess(t: BaseResponse<ProgressingTaskInfo>) {
                        super.onSuccess(t)
                        // The server task is paused only when a taskId comes back; the callback is
                        // empty because no local state needs changing.
                        t.data?.taskId?.let {
                            requestUpdateTaskStatus(it, TaskStatus.PAUSE) {}
                        }
                    }
                })
    }

    /**
     * 添加任务，并且开始
     * @param info BatchCallInfo
     */
    fun addTask(info: BatchCallInfo?, listener: IBatchCallInterListener) {
        log("addTask", WJSON.toJSONString(info))
        // An earlier task is overwritten here; it is only logged, not paused or reported.
        if (curTask != null) { // 正常情况下，curTask 不可能不为空
            log("CurTaskNotNull", WJSON.toJSONString(curTask))
        }
        // Listener and task are stored before validation so that pauseTask can send
        // PAUSE/UN_CALLOUT to this listener and then clear them.
        curListener = listener
        curTask = info
        if (!checkCanAddTask(info)) {
            pauseTask(PhoneState.UN_CALLOUT)
            return
        }
        // 构造拨打参数
        val param = CallPhoneParam()
        param.phone = info?.taskPhoneInfo?.phoneNum
        param.taskId = info?.taskId
        param.taskPhoneInfo = info?.taskPhoneInfo
        val taskPhoneInfo = param.taskPhoneInfo
        if (taskPhoneInfo != null) {
            // For stage "import", neither stage nor id is sent. A null stage is not "import", so
            // it still sends stage null and the businessId.
            if (!taskPhoneInfo.stage.equals("import")) {
                param.stage = taskPhoneInfo.stage
                param.id = taskPhoneInfo.businessId
            }
            // Example: businessId "123##abc" gives id "123". A businessId without "##" splits into
            // one part, so id stays the whole string.
            if (taskPhoneInfo.stage.equals("o_xkb")) {
                // For stage "o_xkb" the business id is split on "##" and only its first part is
                // sent as param.id.
                val idParts: List<String>? = taskPhoneInfo.businessId?.split("##")
                if (idParts != null && idParts.isNotEmpty()) {
                    param.id = idParts[0]
                }
            }
        }
        log("callout", WJSON.toJSONString(param))
        // The page registered at this route receives param and places the call.
        WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callphone", param)).navigation()
    }

    /**
     * Example: taskId -1, maxPhoneId -1, or a phoneNum of "" or null each make this false and log
     * addTaskFail.
     */
    private fun checkCanAddTask(info: BatchCallInfo?): Boolean {
        var canAdd = info != null
        if (info != null) {
            if (info.taskId < 0 || info.maxPhoneId < 0) {
                canAdd = false
            }
            if (info.taskPhoneInfo == null || info.taskPhoneInfo!!.phoneNum.isNullOrEmpty()) {
                canAdd = false
            }
        }
        if (!canAdd) {
            log("addTaskFail", WJSON.toJSONString(info))
        }
        return canAdd
    }

    /**
     * 检查拨打权限
     */
    fun checkCallEnable(callPhone: CallPhoneParam?): Boolean {
        // With intercept off, every call is allowed. With it on, a call is refused only while
        // curTask is set and the call is not a task call with the same taskId.
        if (!intercept) {
            return true
        }
        if (curTask != null) {
            // 只允许批量的打电话
            if (callPhone == null || !callPhone.isTaskCall || callPhone.taskId != curTask?.taskId) {
                return false
            }
        }

        return true
    }

    /**
     * 外呼阶段处理更新状态
     */
    fun updateStatusByCallStage(param: CallPhoneParam?, callState: CallState) {
        if (param != null && !param.isTaskCall) {
            return
        }
        log("state", "外呼阶段处理 state:${callState.reason}")
        // For these five failure codes, the number is reported with pickStatus 2 and the listener
        // gets INTERCEPT, while the task carries on. Any other code pauses the task.
        if (callState.code == CallState.CODE_CHECK_ABILITY_FAIL.code
                || callState.code == CallState.CODE_ASDK_FAIL.code
                || callState.code == CallState.CODE_NUMBER_CHECK_FAIL.code
                || callState.code == CallState.CODE_SERVER_ERROR.code
                || callState.code == CallState.CODE_CALL_ERROR_AXB.code
        ) {
            // The literal 2 equals PhoneState.INTERCEPT.state.
            requestUpdateBatchCallStatus(param?.taskId, param?.taskPhoneInfo?.phoneNum, param?.taskPhoneInfo?.id, param?.callId, 2) {
                // 回调未拨打
                callJsUpdate(PhoneState.INTERCEPT)
            }
        } else { // 失败暂停任务
            pauseTask(PhoneState.UN_CALLOUT)
        }
    }


    /**
     * 外呼阶段处理更新状态
     */
    fun updateStatusByCallStage(callPhoneParam: CallPhoneParam?, success: Boolean) {
        log("state", "外呼阶段处理 suc:$success")
        // Non-task calls are ignored; a null param is still handled. Success does nothing here,
        // and the call record decides the outcome later.
        if (callPhoneParam != null && !callPhoneParam.isTaskCall) {
            return
        }
        if (!success) {
            pauseTask(PhoneState.UN_CALLOUT)
        }
    }

    /**
     * 通过通话记录页更新批量状态
     * @param callRecordInfo CallRecordInfo
     */
    fun updateStatusByCallRecord(callRecordInfo: CallRecordInfo) {
        log("record", "根据话单处理批量状态")
        // Records with a taskId that is null or 0 or less are skipped. Once clear() has run,
        // curTask is null, so later records are ignored.
        if (callRecordInfo.taskId == null || callRecordInfo.taskId!! <= 0) {
            log("record", "taskid不合法 ${callRecordInfo.taskId}")
            return
        }
        if (callRecordInfo.taskPhoneInfo == null || curTask == null) {
            log("record", "taskPhoneInfo或者curTask为空 ，不做处理")
            return
        }
        var phoneState = PhoneState.CONNECT
        // Example: duration 0 gives UN_CONNECT (3); any positive duration gives CONNECT (1).
        if (callRecordInfo.duration > 0) {
            phoneState = PhoneState.CONNECT
        } else {
            phoneState = PhoneState.UN_CONNECT
        }

        requestUpdateBatchCallStatus(callRecordInfo.taskId,
                callRecordInfo.taskPhoneInfo?.phoneNum,
                callRecordInfo.taskPhoneInfo?.id,
                callRecordInfo.callId,
                phoneState.state
        ) {
            // 回调
            callJsUpdate(phoneState)
        }

    }


    private fun callJsUpdate(phoneState: PhoneState) {

        // The local curTask shadows the field. Example: phone id 57 with maxPhoneId 57 reports
        // COMPLETE and clears the state; any other id reports PROGRESS.
        val curTask = curTask ?: return
        val idEqualMaxId = curTask.taskPhoneInfo?.id == this.curTask?.maxPhoneId
        val taskId = curTask.taskId
        curListener?.onCallBackH5TaskUpdate(taskId, this.curTask?.taskPhoneInfo, if (idEqualMaxId) TaskStatus.COMPLETE else TaskStatus.PROGRESS, phoneState)
        if (idEqualMaxId) {
            clear()
        }
    }

    /**
     * Resets only the per-task fields; intercept keeps its value.
     */
    private fun clear() {
        curTask = null
        curListener = null
        curDeviceInfo = null
    }

    private fun pauseTask(phoneState: PhoneState) {
        log("task", "任务暂停")
        // The listener is told only if a task exists, but the state is always cleared.
        curTask?.let {
            val taskId = it.taskId
            curListener?.onCallBackH5TaskUpdate(taskId, curTask?.taskPhoneInfo, TaskStatus.PAUSE, phoneState)
        }
        clear()
    }

    /**
     * 请求 外呼更新
     *
     */
    private fun requestUpdateBatchCallStatus(
            taskId: Int?,
            phoneNum: String?,
            phoneId: Int?,
            callId: String?,
            pickStatus: Int? = null,
            callback: () -> Unit
    ) {
        // Nullable ids pass through toString(), so a null taskId or phoneId is sent as the string
        // "null". Null phoneNum and callId are sent as "".
        callCenterV2NetApi.modifyPhoneStatus(taskId.toString(),
                phoneNum
                        ?: "",
                phoneId.toString(),
                callId ?: "",
                pickStatus
        )
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    // The caller's callback runs only from onComplete, after the subscriber's own
                    // handling.
                    override fun onComplete() {
                        super.onComplete()
                        callback()
                    }
                })
    }

    /**
     * 更新任务状态
     * @param taskId String
     */
    private fun requestUpdateTaskStatus(
            taskId: String,
            status: TaskStatus,
            callback: () -> Unit
    ) {
        callCenterV2NetApi.updatePhoneTaskStatus(taskId, status.status)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onComplete() {
                        super.onComplete()
                        callback()
                    }
                })
    }

    /**
     * 日志
     * @param key String
     * @param msg String
     */
    fun log(key: String, msg: String, needUpload: Boolean = true) {
        // Keys get the prefix "Batch_"; when needUpload is false, nothing is written at all.
        val realKey = "Batch_$key"
        if (needUpload) {
            RemoteLogWrapper.logI(realKey, msg)
        }
    }

    /**
     * 点击暂停
     */
    fun onTaskPause() {
        // Clears local state only; neither the server nor the listener is told.
        log("pause", "收到暂停按钮点击")
        clear()
    }

    /**
     * An enum singleton: the JVM creates the single CallBatchSDk when INSTANCE is first loaded.
     */
    private enum class Singleton {
        INSTANCE;

        val instance: CallBatchSDk = CallBatchSDk()

    }

    /**
     * Called from callJsUpdate and pauseTask with the task's current phone info and status.
     */
    interface IBatchCallInterListener {
        /**
         * 回调 h5 更新
         * @param taskId Int?
         * @param taskPhoneInfo TaskPhoneInfo?
         * @param taskStatus TaskStatus
         * @param phoneState PhoneState
         */
        fun onCallBackH5TaskUpdate(taskId: Int?, taskPhoneInfo: TaskPhoneInfo?, taskStatus: TaskStatus, phoneState: PhoneState)
    }

    /**
     * The state values go to the server as pickStatus: 2 through the literal in
     * updateStatusByCallStage, and 1 or 3 from call records.
     */
    enum class PhoneState(val state: Int) {
        UN_CALLOUT(0), // 未拨打
        CONNECT(1), // 通话
        INTERCEPT(2), // 拦截
        UN_CONNECT(3) // 未接通
    }

    /**
     * Only PAUSE is sent to the server here, from checkTaskAndStop; PROGRESS and COMPLETE go only
     * to the listener.
     */
    enum class TaskStatus(val status: Int) {
        PROGRESS(2), // 处理中
        PAUSE(3), // 暂停
        COMPLETE(4) // 完成
    }
}
