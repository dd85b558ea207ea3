package com.wellatra.xcrm.model

import java.io.Serializable

/**
 * description: 环境配置模型
 */
class Env(var baseUrl: String,
          var channelId: Int,
          var imSDKAppId: Int,
          var wsUrl: String,
          var env: String,
          var txcUrl: String,
          var thorAppKey: String,
) : Serializable
