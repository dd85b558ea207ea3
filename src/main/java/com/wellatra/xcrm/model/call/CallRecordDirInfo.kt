/*
 * Holds a call recording's directory, file path and recording version, all nullable.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

class CallRecordDirInfo(
    var termial: String?= null,//录音目录
    var path:String?= null,//录音文件
    var version:String?= null//通话录音版本
):BaseModel()
