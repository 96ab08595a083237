/*
 * Sends asynchronous HTTP calls through one OkHttpClient, built once in the static initializer
 * with connect, read and write timeouts taken from NetWorkConfig. Each public method asks the
 * CommonRequest instance to turn RequestParams into a Request, wraps it in a Call and enqueues it
 * with a callback that reports to the given DisposeDataHandle. If building the request or the call
 * throws, the exception is only printed, and the handle's listener gets onFailure with a fixed
 * message. downloadFile is the only path that uses DownloadFileCallback; the other four use
 * Response2JsonCallback.
 */
package com.garlatix.almanac.utils.net.clients;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.garlatix.almanac.utils.net.configs.NetWorkConstants;
import com.garlatix.almanac.utils.net.requests.CommonRequest;
import com.garlatix.almanac.utils.net.requests.RequestParams;
import com.garlatix.almanac.utils.net.responses.DisposeDataHandle;
import com.garlatix.almanac.utils.net.responses.DownloadFileCallback;
import com.garlatix.almanac.utils.net.responses.Response2JsonCallback;

/**
 * 封装好的okhttp单例工具
 */

public class CommonOkHttpClient {
    private static CommonOkHttpClient mCommonOkHttpClient;
    /**
     * Static and built before any instance exists, so every caller shares this one client and its
     * timeouts.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // 创建OkHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mOkHttpClient = builder
                .writeTimeout(NetWorkConstants.NetWorkConfig.WRITE_TIME_OUT, TimeUnit.SECONDS)// 添加超时
                .readTimeout(NetWorkConstants.NetWorkConfig.READ_TIME_OUT, TimeUnit.SECONDS) // 添加读取超时
                .connectTimeout(NetWorkConstants.NetWorkConfig.CONNECT_TIME_OUT, TimeUnit.SECONDS) // 链接超时
                .build();
    }

    //外部访问
    public static CommonOkHttpClient getInstance() {
        // The class lock is taken on every call, not only the first, so concurrent first calls
        // still end up with a single instance.
        synchronized (CommonOkHttpClient.class) {
            if (mCommonOkHttpClient == null) {
                mCommonOkHttpClient = new CommonOkHttpClient();
            }
        }
        return mCommonOkHttpClient;
    }

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private CommonOkHttpClient() {
    }
    /*****************************************这部分是 开放get请求 以及下载文件、上传文件 的 方法 *****************************************/

    /**
     * get请求
     */
    public void get(RequestParams params, DisposeDataHandle handle) {
        // Both start null, so a throw inside the try leaves mCall null and sends control to the
        // failure branch below.
        Request mRequest = null;
        Call mCall = null;
        try {
            mRequest = CommonRequest.getInstance().createGetRequest(params);
            mCall = mOkHttpClient.newCall(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCall != null) {
            // enqueue returns at once; the response is handled later on OkHttp's worker threads by
            // the callback, which gets both the handle and the request.
            mCall.enqueue(new Response2JsonCallback(handle,mRequest));
        } else {
            // With a null handle, a failed build is reported only through the printed stack trace.
            if (handle != null) {
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * 表单的post请求
     */
    public void postForm(RequestParams params, DisposeDataHandle handle){
        Request mRequest = null;
        Call mCall = null;
        try {
            mRequest = CommonRequest.getInstance().createPostFormRequest(params);
            // Same flow as get; only the request builder differs.
            mCall = mOkHttpClient.newCall(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCall != null) {
            mCall.enqueue(new Response2JsonCallback(handle,mRequest));
        } else {
            if (handle != null) {
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * json的post请求
     */
    public void postJson(RequestParams params, DisposeDataHandle handle){
        Request mRequest = null;
        Call mCall = null;
        try {
            mRequest = CommonRequest.getInstance().createPostJsonRequest(params);
            mCall = mOkHttpClient.newCall(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCall != null) {
            mCall.enqueue(new Response2JsonCallback(handle, mRequest));
        } else {
            if (handle != null) {
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }
    /**
     * 下载文件的get请求
     */
    public void downloadFile(RequestParams params, DisposeDataHandle handle){
        Request mRequest = null;
        Call mCall = null;
        try {
            // Builds the same GET request as get; only the callback differs.
            mRequest = CommonRequest.getInstance().createGetRequest(params);
            mCall = mOkHttpClient.newCall(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCall != null) {
            // DownloadFileCallback receives only the handle, not the request.
            mCall.enqueue(new DownloadFileCallback(handle));
        } else {
            if (handle != null) {
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * 上传文件的post请求
     */
    public void uploadFileProgress(RequestParams params, DisposeDataHandle handle){
        Request mRequest = null;
        Call mCall = null;
        try {
            // Unlike the other methods, the handle is also passed into request construction as
            // well as into the callback.
            mRequest = CommonRequest.getInstance().createMultipartRequest(params,handle);
            mCall = mOkHttpClient.newCall(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCall != null) {
            mCall.enqueue(new Response2JsonCallback(handle, mRequest));
        } else {
            if (handle != null) {
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }
}
