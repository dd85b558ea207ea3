/*
 * Caches call records whose audio still needs uploading as database rows keyed by callId and
 * tagged with the current login's pid and userWid. The full CallRecordInfo is stored as JSON in
 * content. Insert, update and delete go through performDBTask, which moves work off the main
 * thread. queryPaging reads rows back five per page on the caller's thread and parses them into
 * records. One instance is shared through getInstance.
 */
package com.wellatra.xcrm.modules.callcenter.manager

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.database.AppDataBase
import com.wellatra.xcrm.common.database.CallRecordVoiceInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.call.CallRecordInfo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 录音上传数据缓存管理
 */
class CallRecordVoiceCacheManager private constructor() {

    /**
     * 数据操作线程池
     */
    private val mExecutorDB = ThreadPoolExecutor(
        2,
        5,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    /**
     * Fetched once at construction; loginInfo itself is read at each use, so rows follow whichever
     * login is current at that moment.
     */
    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * From the main thread the work is queued and this returns before it finishes; from any other
     * thread it runs inline. Exceptions thrown by execute or by an inline run are swallowed here.
     */
    private fun performDBTask(runnable: Runnable) {
        try {
            //主线程使用线程池操作
            if (UIOnMainThread.isOnUiThread()) {
                mExecutorDB.execute(runnable)
            } else {
                //其他线程直接执行
                runnable.run()
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun insert(info: CallRecordVoiceInfo) {
        performDBTask(Runnable {
            AppDataBase.getInstance().callRecordVoiceInfoDao().insert(info)
        })
    }

    private fun update(info: CallRecordVoiceInfo) {
        performDBTask(Runnable {
            AppDataBase.getInstance().callRecordVoiceInfoDao().update(info)
        })
    }

    /**
     * 缓存需要录音上传的数据
     */
    fun cacheBeUploadedCallRecordVoice(callRecordInfo: CallRecordInfo) {
        // Only records that have a local file path and the no-upload status qualify; any other
        // record returns without touching the cache.
        val isBeUploadedVoice = !callRecordInfo.nativeFullPath.isNullOrEmpty()
                && callRecordInfo.recordUploadStatus == CallRecordInfo.CALL_RECORD_STATUS_RECORD_NOUPLOAD
        if (!isBeUploadedVoice) return
        // A record that already has recordUrl is neither cached nor removed from the cache.
        if (callRecordInfo.recordUrl.isNullOrEmpty()) {
            performDBTask(Runnable {
                try {
                    val loginInfo: LoginInfo? = iLoginInfo.loginInfo
                    AppDataBase.getInstance().callRecordVoiceInfoDao().run {
                        // Works as an upsert by callId: an existing row keeps its id and status,
                        // and only its content is replaced.
                        val info = queryByCallId(callRecordInfo.callId)
                        if (info == null) {
                            val newInfo = CallRecordVoiceInfo(
                                0,
                                callRecordInfo.callId,
                                loginInfo?.pid,
                                loginInfo?.userWid,
                                callRecordInfo.recordUploadStatus,
                                WJSON.toJSONString(callRecordInfo)
                            )
                            insert(newInfo)
                        } else {
                            info.content = WJSON.toJSONString(callRecordInfo)
                            update(info)
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * 删除缓存的录音上传数据
     */
    fun removeBeUploadedCallRecordVoice(callRecordInfo: CallRecordInfo) {
        // Deletes by callId alone, with no pid or userWid filter.
        performDBTask(Runnable {
            try {
                AppDataBase.getInstance().callRecordVoiceInfoDao()
                    .delete(callRecordInfo.callId)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    fun queryPaging(pageNum: Int): List<CallRecordInfo> {
        val pageSize = 5
        // pageNum starts at 1: page 1 gives offset 0, and page 3 gives (3-1)*5 = 10.
        val offset = (pageNum - 1) * pageSize
        AppDataBase.getInstance().callRecordVoiceInfoDao().run {
            val loginInfo: LoginInfo? = iLoginInfo.loginInfo
            // Rows whose content fails to parse are dropped, so a page can return fewer than five
            // records.
            return queryPaging(loginInfo?.pid, loginInfo?.userWid, offset, pageSize).mapNotNull {
                try {
                    WJSON.parseObject(it.content, CallRecordInfo::class.java)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }
        }
    }

    companion object {

        /**
         * The JVM initializes this enum once, on first access to getInstance, and class
         * initialization makes that creation thread-safe.
         */
        private enum class Singleton {
            INSTANCE;

            val instance = CallRecordVoiceCacheManager()
        }

        @JvmStatic
        fun getInstance(): CallRecordVoiceCacheManager {
            return Singleton.INSTANCE.instance
        }
    }
}
