package com.wellatra.xcrm.model

/**
 * Only isRecommendOpen has a default, and it is -1 rather than 0.
 */
class BatchReceiveInfo(var successCount: Int, var resultInfo: String, //领取失败 圈粉任务
                       var status: Int, var isRecommendOpen: Int = -1

)
