/*
 * Reads an OkHttp response body as a string and delivers it to a CommonResponseListener on the
 * main thread, parsed with Gson into clazz when one is given. Transport errors, body read errors
 * and non-success statuses all become NetWorkException code 3. When clazz is set, handlerResponse
 * runs on the main thread and parses the text. Without clazz, the raw text goes to onSuccess with
 * a null object. A parse error still ends in onSuccess with a null object, not in onFailure.
 */
package quamero.rili.a.ui.base.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

import quamero.rili.a.ui.base.net.exceptions.NetWorkException;
import quamero.rili.a.ui.base.net.listeners.CommonResponseListener;

public class Response2JsonCallback implements Callback {
    private CommonResponseListener mCommonResponseListener;
    private Class clazz;    //json转javaBean对应的（javabean的T类型）
    private  Request request;  //请求的数据和方法等
    private Handler mHandler;   //因为Response回调不在主线程中，需要结合handler回到主线程；

    public Response2JsonCallback(DisposeDataHandle handle,Request request) {
        this.request = request;
        this.mCommonResponseListener = handle.mCommonResponseListener;
        this.clazz = handle.clazz;
        mHandler = new Handler(Looper.getMainLooper());  //为了使用Looper.getMainLooper() 而创建的handler是在主线程中执行；
    }

    // 请求失败回调，在子线程
    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null exception message into "null" for the log call.
        Log.e("", String.valueOf(e.getMessage()));
        mHandler.post(() -> {
            //如果在请求失败的回调里面直接去操作UI界面则会造成崩溃
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(
                        new NetWorkException(3, e));
            }
        });
    }

    // 请求成功的回调，在子线程
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //检查响应头里的access_token，结果未使用
        TextUtils.isEmpty(response.header("access_token"));
        String result;
        try {
            // Reads the whole body into memory, and the body can be read this way only once.
            result = response.body().string();
        } catch (IOException e) {
            // Reuses onFailure so a read error reaches the listener on the main thread as code 3.
            onFailure(call, e);
            return;
        }
        Log.i("请求响应","请求的路径和参数"+ request.toString() + "响应内容\n" + result);
        if (!response.isSuccessful()) {
            // The status is read on the worker thread and captured, so the posted lambda does not
            // touch the response. For example, a 404 becomes "HTTP 404".
            int statusCode = response.code();
            mHandler.post(() -> {
                if (mCommonResponseListener != null) {
                    mCommonResponseListener.onFailure(new NetWorkException(3, "HTTP " + statusCode));
                }
            });
            return;
        }
        //将结果转换为JSON对象然后在交给外面处理
        //1、根据clazz对应的T类型不为空，那就去将返回的数据转成json数据，然后通过handler在主线程调用 mCommonResponseListener.onSuccess()；
        //2、如果clazz对应的T类型为空，则认为外面不需要关心方法的请求结果，则将请求成功或者失败的结果返回，其中result为非必须
        if (clazz != null) {
            mHandler.post(() -> {
                try {
                    handlerResponse(result);
                } catch (JSONException e) {
                    // A JSONException thrown by the listener is rethrown unchecked on the main
                    // thread.
                    throw new RuntimeException(e);
                }
            });
        }else{
            //clzz为空返回的不是JSON而是其他数据，则不需要进行响应的JSON转换，告诉外面请求成功了与否即可。
            mHandler.post(() -> {
                if (mCommonResponseListener != null) {
                    try {
                            mCommonResponseListener.onSuccess(null, result);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    /**
     * 处理返回的数据对象，然后通过handler在主线程调用 mCommonResponseListener.onSuccess，也就是更新UI操作一定要在主线程中
     *
     * @param result         json数据
     */
    private void handlerResponse(String result) throws JSONException {
        // A null or empty body counts as a failure (code 3) even after a success status.
        if (TextUtils.isEmpty(result)) {
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(
                        new NetWorkException(3, "响应的内容为空"));
            }
            return;
        }
        //network -》json
        try {
            if (clazz != null) {
                Gson gson = new Gson();
                // A null parse result is still reported as success, with the raw text as the
                // second argument.
                Object responseResult = gson.fromJson(result, clazz);
                if (responseResult != null) {
                    if (mCommonResponseListener != null) {

                        mCommonResponseListener.onSuccess(responseResult, result);
                    }
                } else {
                    if (mCommonResponseListener != null) {
                        mCommonResponseListener.onSuccess(null, result);
                    }
                }
            } else {
                if (mCommonResponseListener != null) {  // clazz为空，只传递原始数据
                    mCommonResponseListener.onSuccess(null, result);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onSuccess(null, result);
            }
        }
    }

}
