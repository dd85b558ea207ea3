/*
 * Router action that sends an id and a stage to MessageNetApi.judgeAuth and acts on the Boolean
 * answer. doAction reads both values from the JSON string stored under the bundle's "param" key.
 * On a true answer the subscriber's onSuccess navigates to the client detail route; otherwise it
 * shows a toast.
 */
package com.wellatra.xcrm.modules.message.actionrouter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.library.groups.wjson.WJSONObject;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.common.route.RoutePath;
import com.wellatra.xcrm.request.modules.message.MessageNetApi;
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber;

import java.util.HashMap;

public class JudgeAuthAction implements IWRouterAction {
    private MessageNetApi messageNetApi;

    public JudgeAuthAction() {
        // The API proxy is created once per action instance, with this instance passed to
        // NetRepositoryAdapter.create.
        messageNetApi = NetRepositoryAdapter.create(MessageNetApi.class, this);
    }

    @Override
    public void doAction(Context context, Bundle bundle, HashMap<String, Object> extData) {
        // A null context or a null bundle ends the action silently, with no request.
        if (context == null || bundle == null) {
            return;
        }
        final WJSONObject wjsonObject = RouteParamUtil.parseWJSONObject(bundle.getString("param"));
        // id is read through toString so that a numeric value also works: {"id":42,"stage":"a"}
        // gives id "42" and stage "a".
        String id = wjsonObject.containsKey("id") ? wjsonObject.get("id").toString() : null;
        String stage = wjsonObject.containsKey("stage") ? wjsonObject.getString("stage") : null;
        requestJudge(id, stage, wjsonObject);
    }

    private void requestJudge(String id, String stage, WJSONObject wjsonObject) {
        // If either value is null or empty, no request is sent and nothing is shown.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(stage)) {
            return;
        }
        messageNetApi.judgeAuth(id, stage)
                .subscribe(new NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> res) {
                        super.onSuccess(res);
                        // Only a non-null true navigates, and it passes the whole parsed JSON as
                        // route parameters; a null or false answer shows a toast saying the
                        // resource was taken by someone else.
                        if (res.getData() != null && res.getData()) {
                            WRouter.getInstance().build(RoutePath.withParam("/client/deatil", wjsonObject)).navigation();
                        } else {
                            ToastUtil.showCenter("资源已被其他人领取");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
