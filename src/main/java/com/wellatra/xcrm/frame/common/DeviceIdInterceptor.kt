package com.wellatra.xcrm.frame.common

import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 * Device id is allowed only when privacy policy is agreed and third-party SDKs may be used.
 */
class DeviceIdInterceptor : DeviceIdUtil.IDeviceIdInterceptor {
    private var iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun canGetDeviceId(): Boolean {
        if (iLoginInfo == null) iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        // A missing login service counts as no consent on both checks, so reads are refused.
        return (iLoginInfo?.isPrivacyPolicyAgree() ?: false) && (iLoginInfo?.canUseThirdSDK() ?: false)
    }
}
