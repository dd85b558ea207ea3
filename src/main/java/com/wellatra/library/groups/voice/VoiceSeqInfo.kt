package com.wellatra.library.groups.voice

import io.reactivex.disposables.Disposable

/**
 * 关于流式语音信息
 */
class VoiceSeqInfo(
    var voiceSegIndex:Int,    //段索引
           var voiceSeqStr:String,   //seq
           var requestDispose: Disposable? = null //请求的Disposable
)
