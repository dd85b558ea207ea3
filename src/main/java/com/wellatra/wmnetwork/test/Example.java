/*
 * Usage sample for the shared HttpClientProxy. init configures it once with debug on and a base
 * URL. request then chains a URL, parameters and a typed callback on the same instance before
 * execute sends the call.
 */
package com.wellatra.wmnetwork.test;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatra.wmnetwork.HttpClientProxy;
import com.wellatra.wmnetwork.interfaces.OnCallBackListener;

public class Example extends AppCompatActivity {


    /**
     * 1.在Application初始化
     *
     * @param application Application
     */
    public void init(Application application) {

    HttpClientProxy.getInstance()
        .setDebug(true)
        .init("http://v.juhe.cn/");
    }

    /**
     * 2.发送请求
     *
     * @param view View
     *
     */
    public void request(View view) {
        HttpClientProxy.getInstance()
                .setUrl("")    //接口地址
                .addParam("", "")    //请求参数
                .addParam("", "")    //请求参数
                .setOnCallBackListener(new OnCallBackListener<TestVO>() {
                    // The anonymous subclass fixes T as TestVO, which OnCallBackListener reads by
                    // reflection to type the parsed data.
                    @Override
                    public void onSuccess(TestVO o) {
                        //请求成功
                    }
                })    //设置回调
                .execute();            //发送请求
    }
}
