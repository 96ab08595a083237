/*
 * Reads an HTTP response body as text on OkHttp's worker thread and hands it to a common listener
 * on the main thread. A transport error, a failed body read and a non-2xx status all become a
 * NetWorkException with code 3. A 2xx response delivers the raw body string with a null file. The
 * request is kept only for the log line.
 */
package com.garlatix.almanac.utils.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.utils.net.exceptions.NetWorkException;
import com.garlatix.almanac.utils.net.listeners.CommonResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class Response2JsonCallback implements Callback {
    private CommonResponseListener mCommonResponseListener;

    private Request request;
    private Handler mHandler;

    public Response2JsonCallback(DisposeDataHandle handle, Request request) {
        this.request = request;
        this.mCommonResponseListener = handle.mCommonResponseListener;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null exception message into the text null before logging.
        Log.e("", String.valueOf(e.getMessage()));
        mHandler.post(() -> {
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(new NetWorkException(3, e));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr = "";
        String accessToken = response.header("access_token");
        TextUtils.isEmpty(accessToken);
        // string() reads the whole body into memory and closes it, so the body can be read only
        // once. A connection lost while reading is reported as a failure.
        try {
            responseStr = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        // The body is read before the status is checked, so error responses are logged together
        // with their body.
        Log.i("请求响应", "请求的路径和参数" + request.toString() + "响应内容\n" + responseStr);
        if (!response.isSuccessful()) {
            // A non-2xx status, e.g. 404, is reported as the text HTTP 404, and the body is not
            // passed on.
            int statusCode = response.code();
            mHandler.post(() -> {
                if (mCommonResponseListener != null) {
                    mCommonResponseListener.onFailure(new NetWorkException(3, "HTTP " + statusCode));
                }
            });
            return;
        }
        // The body is copied into an effectively final local because responseStr is reassigned
        // above and a lambda cannot capture it.
        String finalResponseStr = responseStr;
        mHandler.post(() -> {
            if (mCommonResponseListener != null) {
                try {
                    mCommonResponseListener.onSuccess(null, finalResponseStr);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Routes a body to the listener on the calling thread. An empty or null body is a failure with
     * code 3; anything else goes to onSuccess with a null file.
     */
    private void handlerResponse(String responseStr) throws JSONException {
        if (TextUtils.isEmpty(responseStr)) {
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(new NetWorkException(3, "响应的内容为空"));
            }
            return;
        }
        try {
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onSuccess(null, responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onSuccess(null, responseStr);
            }
        }
    }
}
