/*
 * Reacts to phone-state events after an outgoing call and gathers the call's log entry and
 * recording files so the call can be saved. On the idle state, doCallEnd releases the phone-state
 * manager, may send a call-end socket message, then queries the system call log and reads
 * recording paths, depending on the storage and call-log permissions. doCallCacheEnd does the same
 * for a record restored from cache, using its stored recording paths. Both pass their results to
 * handleData, which merges them into callRecordInfo through appendCallRecordInfo and then saves,
 * retries or moves to the next cached item. One callRecordInfo instance is mutated in place
 * throughout, and its queryTime counter limits retries together with maxQueryTime and maxTime.
 */
package com.wellatra.xcrm.modules.callcenter.rxbus

import android.database.Cursor
import android.os.Build
import android.os.SystemClock
import android.provider.CallLog

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.WorkPhone
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.CallRecordVoice
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallDivertUtil
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordCacheManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager.PhoneStateEvent
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2

/**
 * 监听挂断事件，获取录音本地路径、呼叫时间、呼叫时长等待保存的参数
 */
class PCCallPhoneStateEventRxCallback(
    var callRecordInfo: CallRecordInfo,
    var webSocketMsg: WebSocketMsg,
    var maxQueryTime: Int = 2,//最大查询CallLog次数
    var maxTime:Long =1 * 60 * 60 * 1000, //最大查找时间，单位毫秒
) : IRxBusCallback<PhoneStateEvent> {
    /**
     * The login service is looked up once per callback, but its loginInfo is read again each time
     * handleData and appendCallRecordInfo run.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * Only state 0 is handled and every other state is ignored. A record already flagged
     * phoneStateIDLE only releases the manager and sends the socket end message, then returns
     * without collecting anything.
     */
    override fun receive(event: PhoneStateEvent) {
        //0：空闲状态
        if (event.state == 0) {
            if (callRecordInfo.phoneStateIDLE == true) {
                RemoteLogWrapper.logI(
                    "PCCallPhoneStateEventRxCallback:${callRecordInfo.callId}",
                    "isPhoneStateIDLE:${PhoneStateManager.getInstance().isPhoneStateIDLE}"
                )
                PhoneStateManager.getInstance().release()
                if (webSocketMsg.isSocketScene()) {
                    CallCenterSDK2.getInstance().sendCallOutEndSocket(
                        callRecordInfo.callId,
                        webSocketMsg.fromPushPenetrate
                    )
                }
                return
            }
            //有B卡号码时取消呼叫转移
            if (!callRecordInfo.bCardNumber.isNullOrEmpty()) {
                // The divert is cancelled before doCallEnd, so it is undone even though the
                // collection below can block for seconds.
                CallDivertUtil.cancelDivertNumber()
            }
            doCallEnd()
        }
    }

    /**
     * Blocks the calling thread, either through the 2 s delay inside queryCallLogLatest or through
     * the explicit 2 s sleep. With callOutSuccess false, no socket end message is sent and the
     * call log is never queried, so callLogMap stays null. If call-log permission is held,
     * handleData then treats that as "permission but nothing found".
     */
    internal fun doCallEnd(callOutSuccess:Boolean = true) {
        RemoteLogWrapper.logI(
            "PCCallPhoneEnd:${callRecordInfo.callId}",
            "isPhoneStateIDLE:${PhoneStateManager.getInstance().isPhoneStateIDLE} " +
                    "isSocketScene:${webSocketMsg.isSocketScene()} "
        )
        PhoneStateManager.getInstance().release()
        if (callOutSuccess && webSocketMsg.isSocketScene()) {
            CallCenterSDK2.getInstance().sendCallOutEndSocket(
                callRecordInfo.callId,
                webSocketMsg.fromPushPenetrate
            )
        }
        /**
         * 1.有存储权限和通话记录权限时，查询通话记录并获取录音路径
         * 2.有存储权限、无通话记录权限时，等待2秒后获取录音路径
         * 3.无存储权限、有通话记录权限时，只查询通话记录
         */
        var recordPathList: List<String>?
        var callLogMap :HashMap<String, Any?>?= null
        val hasStoragePermission = APermission.getInstance()
            .hasSelfPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val hasCallLogPermission =
            APermission.getInstance().hasSelfPermissions("android.permission.READ_CALL_LOG")
        // The four branches are: both permissions, which queries the log and then reads paths;
        // storage only, which sleeps and then reads paths; call log only, which queries with no
        // paths; and neither, which collects nothing.
        if (hasStoragePermission && hasCallLogPermission) {
            if (callOutSuccess)
                //查询有卡电话号码
                callLogMap = queryCallLogLatest(callRecordInfo, false)
            // The call-log query sleeps 2 s first, so paths here are read after the same delay the
            // storage-only branch adds explicitly.
            recordPathList = CallCenterSDK2.getInstance().getRecordFullPathListAndStop()
        }else if(hasStoragePermission && !hasCallLogPermission){
            //线程堵塞一下之后获取录音路径
            SystemClock.sleep(2000L)
            recordPathList = CallCenterSDK2.getInstance().getRecordFullPathListAndStop()
        }else if(!hasStoragePermission && hasCallLogPermission){
            if (callOutSuccess)
                //查询有卡电话号码
                callLogMap = queryCallLogLatest(callRecordInfo, false)
            recordPathList = null
        }else{
            recordPathList = null
        }
        // Watching stops in every branch, including those that never read recording paths.
        CallCenterSDK2.getInstance().stopWatchingRecordFile()
        RemoteLogWrapper.logI(
            "PCCallPhoneEnd:${callRecordInfo.callId}",
            "hasStoragePermission:$hasStoragePermission hasCallLogPermission:$hasCallLogPermission  " +
                    "recordPathList:${WJSON.toJSONString(recordPathList)}"
        )
        // The permission flag lets handleData tell "no permission" apart from "permission but no
        // log entry found".
        handleData(
            callLogMap,
            recordPathList,
            hasCallLogPermission = hasCallLogPermission,
        )
    }

    /**
     * 上次退出后缓存录音
     */
    internal fun doCallCacheEnd(needSendCend:Boolean = false) {
        // Used for a record restored from cache. The log is queried with fromCache true, so this
        // path never sleeps.
        RemoteLogWrapper.logI(
            "PCCallPhoneEnd:${callRecordInfo.callId}", "doCallCacheEnd callRecordInfo:${
                WJSON.toJSONString(callRecordInfo)
            } isPhoneStateIDLE:${PhoneStateManager.getInstance().isPhoneStateIDLE}")
        val hasStoragePermission = APermission.getInstance()
            .hasSelfPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val hasCallLogPermission =
            APermission.getInstance().hasSelfPermissions("android.permission.READ_CALL_LOG")
        RemoteLogWrapper.logI(
            "PCCallPhoneEnd:${callRecordInfo.callId}",
            "doCallCacheEnd hasStoragePermission:$hasStoragePermission hasCallLogPermission:$hasCallLogPermission"
        )
        // Only stored voices with a non-empty path are kept. The list is null when recordVoiceList
        // is null.
        val recordPathList = callRecordInfo.recordVoiceList?.filter { !it.nativeFullPath.isNullOrEmpty() }?.map {
            it.nativeFullPath!!
        }
        val callLogMap:HashMap<String, Any?>?= if (hasCallLogPermission){
            queryCallLogLatest(callRecordInfo, true)
        }else{
            null
        }
        // The end packet is resent only when the caller asks for it, a log entry was found, the
        // message is a socket scene and the manager is idle.
        if (needSendCend && !callLogMap.isNullOrEmpty() && webSocketMsg.isSocketScene()) {
            //查到通话记录时补发cend包，IDLE状态下才发
            if (PhoneStateManager.getInstance().isPhoneStateIDLE) {
                CallCenterSDK2.getInstance().sendLastEndSocket(callRecordInfo.callId)
            }
        }
        // isCache true makes a work phone with no log entry record a duration of 0.
        handleData(
            callLogMap ,
            recordPathList,
            hasCallLogPermission,
            isCache = true
        )
    }
    /**
     * Branches on whether a log entry was expected but missing. A work phone saves anyway. Other
     * devices either retry or move to the next cached item, depending on elapsed time and
     * queryTime. In all other cases the record is saved in state T2 and deleted after upload.
     */
    private fun handleData(
        callLogMap: HashMap<String, Any?>?,
        recordPathList: List<String>?,
        hasCallLogPermission:Boolean,
        isCache: Boolean = false
    ) {
        // The returned object is the callRecordInfo field itself, so every change below, queryTime
        // included, persists for later retries.
        val callRecordInfoNew: CallRecordInfo =
            appendCallRecordInfo(callLogMap, recordPathList)
        //有通话记录权限但未查到通话记录
        if (hasCallLogPermission && callLogMap.isNullOrEmpty()) {
            if (WorkPhone.isWorkPhone() == true) {
                RemoteLogWrapper.logI("PCCallPhoneEnd:${callRecordInfoNew.callId}", "work phone cache:$isCache")
                //工作手机直接删除，不管上传成功还是上传失败
                callRecordInfoNew.deleteDbAfterUpload = true
                if (!isCache) {
                    callRecordInfoNew.endTime = System.currentTimeMillis()
                    // Integer division truncates: start 1,000,000 and end 1,045,900 give 45
                    // seconds.
                    callRecordInfoNew.duration = (callRecordInfoNew.endTime - callRecordInfoNew.startTime) / 1000
                }else{
                    //缓存场景时长记为0
                    callRecordInfoNew.endTime = System.currentTimeMillis()
                    // A cached record has no reliable end of call, so its duration is stored as 0
                    // even though endTime is set to now.
                    callRecordInfoNew.duration = 0L
                }
                CallRecordCacheManager.getInstance().saveCallRecordInfo(
                    callRecordInfoNew,
                    webSocketMsg,
                    iLoginInfo.loginInfo,
                    CallRecordCacheManager.CacheState.T2
                )
                // The SDK save happens here because callLogMap is empty, so the call at the end of
                // this method skips it.
                CallCenterSDK2.getInstance().saveCallRecordInfo(callRecordInfoNew, webSocketMsg)
            } else {
                RemoteLogWrapper.logI("PCCallPhoneEnd:${callRecordInfoNew.callId}", "find empty fromCache:$isCache")
                // maxTime defaults to 3,600,000 ms. A record started more than an hour ago moves
                // on to the next item whatever its queryTime is.
                if(System.currentTimeMillis() - callRecordInfoNew.startTime >= maxTime){
                    CallRecordCacheManager.getInstance().obtainNext()
                }else if (callRecordInfoNew.queryTime < maxQueryTime) {
                    // With the default maxQueryTime of 2, a retry is requested only while
                    // queryTime is 0 or 1. The counter is raised at the end of this method, after
                    // this call.
                    CallRecordCacheManager.getInstance().retryFindRecord(callRecordInfoNew, webSocketMsg)
                } else {
                    CallRecordCacheManager.getInstance().obtainNext()
                }
            }
        } else {
            //上传后删除，按T2状态保存
            callRecordInfoNew.deleteDbAfterUpload = true
           // Reached when call-log permission is missing or a log entry was found.
           CallRecordCacheManager.getInstance().saveCallRecordInfo(
                callRecordInfoNew,
               webSocketMsg,
               iLoginInfo.loginInfo,
                CallRecordCacheManager.CacheState.T2
            )
        }
        // Runs only when a log entry exists, so each path calls the SDK save at most once.
        if (!callLogMap.isNullOrEmpty()) {
            CallCenterSDK2.getInstance().saveCallRecordInfo(callRecordInfoNew, webSocketMsg)
        }
        // Incremented on every pass, even when the record was saved rather than retried.
        callRecordInfoNew.queryTime++
    }

    /**
     * 拼接数据
     */
    private fun appendCallRecordInfo(
        callLogMap: HashMap<String, Any?>?,
        monitorRecordPathList: List<String>?,
    ): CallRecordInfo {
        val loginInfo = iLoginInfo.loginInfo
        // apply is inline, so the return statements inside it leave appendCallRecordInfo itself,
        // with this bound to callRecordInfo.
        callRecordInfo.apply {
            this.IMEI = DeviceIdUtil.get()
            this.pid = loginInfo?.pid
            this.userWid = loginInfo?.userWid
            //设备系统
            this.systemVersion = Build.VERSION.RELEASE
            this.brand = Build.BRAND
            // This is provisional and is replaced by start plus duration whenever a log entry is
            // present.
            this.endTime = System.currentTimeMillis()
            //录音文件全路径
            var recordPathList = monitorRecordPathList
            // 1.CallLog相关信息
            if (!callLogMap.isNullOrEmpty()) {
                // The log's "date" is in milliseconds. If it is absent or unparsable, the existing
                // startTime is kept.
                val startTime = callLogMap["date"]?.toString()?.toLongOrNull() ?: this.startTime
                if (this.caller.isNullOrEmpty()) {
                    // Only the first "+86" is removed, wherever it occurs, so "+8613800138000"
                    // becomes "13800138000".
                    val caller = callLogMap["phone_account_address"]?.toString()?.replaceFirst("+86", "", false)
                    this.caller = caller
                }
                val duration = callLogMap["duration"]?.toString()?.toLongOrNull() ?: 0L
                this.duration = duration
                this.startTime = startTime
                // For example, date 1,000,000 with duration 65 seconds gives endTime 1,065,000.
                this.endTime = startTime + duration * 1000
                this.nativeCallRecordJson = WJSON.toJSONString(callLogMap)
                // A zero duration marks the call as unrecorded, drops any voices and skips
                // recording matching entirely.
                if (this.duration == 0L) {
                    //未记录
                    this.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_UNRECORD
                    this.recordVoiceList = null
                    return this
                }
            }
            //2.录音已匹配但未上传，直接返回
            if (this.recordUploadStatus == CallRecordInfo.CALL_RECORD_STATUS_RECORD_NOUPLOAD) {
                // A record already matched but not uploaded keeps its existing recordVoiceList and
                // ignores the paths passed in.
                return this
            }
            // 3.有多个录音路径时，按被叫号码筛选
            if (!recordPathList.isNullOrEmpty() && recordPathList.size > 1) {
                // Spaces are stripped before the check, so "a/138 0013 8000.m4a" matches callee
                // "13800138000". A null callee becomes "", which every path contains, so nothing
                // is narrowed.
                val callee = this.callee ?: ""
                val correctRecordPathList = recordPathList.filter {
                    it.replace(" ", "").contains(callee)
                }
                // If no path matches, all the original paths are kept.
                if (correctRecordPathList.isNotEmpty()) {
                    recordPathList = correctRecordPathList
                }
            }
            // As a fallback, recording files are searched using the dialled number and the
            // start-to-end window.
            if (recordPathList.isNullOrEmpty()) {
                //尝试查找录音文件
                val tempList = CallCenterSDK2.getInstance().tryFindRecordFile(
                    this.callOutNum ?: "",
                    this.startTime,
                    this.endTime,
                    this.callId
                )
                if (!tempList.isNullOrEmpty()) {
                    recordPathList = tempList.toList()
                }
            }
            // The status ends as match error when no path was found, otherwise as matched and not
            // uploaded, with one CallRecordVoice per path.
            if (recordPathList.isNullOrEmpty()) {
                //录音匹配失败
                this.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_MATCH_ERROR
            } else {
                val recordVoiceList = mutableListOf<CallRecordVoice>()
                //录音匹配成功
                this.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_RECORD_NOUPLOAD
                for (path in recordPathList) {
                    val callRecordVoice = CallRecordVoice()
                    callRecordVoice.nativeFullPath = path
                    recordVoiceList.add(callRecordVoice)
                }
                this.recordVoiceList = recordVoiceList
            }
        }
        return callRecordInfo
    }

    /**
     * 主动查询最新的通讯记录
     * @param fromCache 是否来自缓存
     */
    fun queryCallLogLatest(callRecordInfo: CallRecordInfo, fromCache: Boolean): HashMap<String, Any?> {
        // Never returns null. An empty map means no matching entry was found or the query failed.
        val callLogMap = hashMapOf<String, Any?>()
        var cursor: Cursor? = null
        try {
            // Live calls wait 2 s, presumably so the system has written the log entry. Cached
            // records skip the wait.
            if (!fromCache) {
                //非缓存时延迟2秒再查询
                SystemClock.sleep(2000L)
            }
            // Type '2' is CallLog.Calls.OUTGOING_TYPE. LIKE with a trailing % matches numbers that
            // start with callOutNum, and only calls after startTime qualify.
            val selection = "number like ? AND type=".plus("'2'")
                .plus(" AND date > ").plus(callRecordInfo.startTime)
            val selectionArgs = arrayOf("${callRecordInfo.callOutNum}%")
            // The limit parameter together with date ASC asks for the earliest qualifying outgoing
            // call.
            val uri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build()
            cursor = ApplicationWrapper.getAInstance().application.contentResolver.query(
                uri,
                null,
                selection,
                selectionArgs,
                "date ASC "
            )
            if (cursor == null) {
                return callLogMap
            }
            // Only the first row is copied, column by column, under each column's name with a
            // Kotlin type matching its SQLite type.
            if (cursor.moveToFirst()) {
                val columnNames = cursor.columnNames
                for (columnName in columnNames) {
                    val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                    when (cursor.getType(columnIndex)) {
                        Cursor.FIELD_TYPE_NULL -> {
                            callLogMap[columnName] = null
                        }

                        Cursor.FIELD_TYPE_INTEGER -> {
                            callLogMap[columnName] = cursor.getLong(columnIndex)
                        }

                        Cursor.FIELD_TYPE_FLOAT -> {
                            callLogMap[columnName] = cursor.getFloat(columnIndex)
                        }

                        Cursor.FIELD_TYPE_STRING -> {
                            callLogMap[columnName] = cursor.getString(columnIndex)
                        }

                        // Blob columns are left out of the map entirely.
                        Cursor.FIELD_TYPE_BLOB -> {
                            //二进制值，不支持
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors are logged and swallowed, so the map may be empty or only partly filled.
            RemoteLogWrapper.logE(
                "PCCallPhoneEnd:${callRecordInfo.callId}",
                "queryCallLogLatest.error: ".plus(e.stackTraceToString()).plus(" ")
            )
        } finally {
            cursor?.close()
        }
        // dateFormatApp is added only for a positive date and sits beside the raw columns that
        // nativeCallRecordJson later serialises.
        if (callLogMap.isNotEmpty()) {
            val date = callLogMap["date"]?.toString()?.toLongOrNull() ?: 0L
            if (date > 0L) {
                callLogMap["dateFormatApp"] = DateUtil.toPattern(date, "yyyy-MM-dd HH:mm:ss")
            }
        }
        RemoteLogWrapper.logI(
            "PCCallPhoneEnd:${callRecordInfo.callId}",
            "查找到最新的通话记录: ".plus(WJSON.toJSONString(callLogMap, true)).plus(" fromCache:${fromCache}")
        )
        return callLogMap
    }

    /**
     * 尝试重试
     * 关联参数：callLogMap["number"]、callLogMap["date"]
     */
    private fun queryTryAgain(callLogMap: HashMap<String, Any?>) {
        // Scans up to 60 newest log entries and fills the caller's map in place, returning
        // nothing. Rows come newest first and each match overwrites the previous one, so the map
        // ends holding the oldest match among the rows scanned.
        var cursor: Cursor? = null
        try {
            //查询通话记录
            val projection = arrayOf(
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE,
                "subscription_id"
            )
            //查询最近60条通话记录
            val uri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "60").build()
            cursor = ApplicationWrapper.getAInstance().application.contentResolver.query(
                uri,
                projection,
                null,
                null,
                "date DESC "
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
                    val date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))
                    val duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION))
                    val callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))
                    // Matching uses exact number equality rather than the prefix match of
                    // queryCallLogLatest, plus outgoing type and a date after startTime.
                    if (number == callRecordInfo.callOutNum && callType == CallLog.Calls.OUTGOING_TYPE && date > callRecordInfo.startTime) {
                        callLogMap["number"] = number
                        callLogMap["date"] = date
                        callLogMap["duration"] = duration
                        callLogMap["type"] = callType
                        callLogMap["subscription_id"] =
                            cursor.getString(cursor.getColumnIndex(("subscription_id")))
                    }
                }
            }
        } catch (e: Throwable) {
            RemoteLogWrapper.logE(
                "PCCallPhoneEnd:${callRecordInfo.callId}",
                "queryTryAgain.Throwable: ".plus(e.stackTraceToString()).plus(" ")
            )
        } finally {
            // The cursor is closed even after an exception, which is caught and logged above.
            cursor?.close()
        }
    }
}
