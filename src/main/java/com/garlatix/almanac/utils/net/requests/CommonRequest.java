package com.garlatix.almanac.utils.net.requests;

import com.garlatix.almanac.utils.net.listeners.UploadFileListener;
import com.garlatix.almanac.utils.net.responses.DisposeDataHandle;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 根据 RequestParams 创建 okhttp 请求
 */
public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    public static CommonRequest getInstance() {
        return INSTANCE;
    }

    /**
     * GET 请求：参数以 URL 编码放进查询串，请求头逐个加入。
     */
    public Request createGetRequest(RequestParams params) {
        HttpUrl.Builder url = HttpUrl.get(params.getUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return withHeaders(new Request.Builder().url(url.build()).get(), params);
    }

    /**
     * 表单 POST：参数作为表单字段。
     */
    public Request createPostFormRequest(RequestParams params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return post(params, form.build());
    }

    /**
     * JSON POST：参数作为一个 JSON 对象。
     */
    public Request createPostJsonRequest(RequestParams params) {
        String json = new JSONObject(params.getParams()).toString();
        return post(params, RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));
    }

    /**
     * 上传文件：参数作为表单字段，File 类型的文件参数作为文件部分；handle 的监听器是
     * UploadFileListener 时，按已写出的字节报告进度（0–100）。
     */
    public Request createMultipartRequest(RequestParams params, DisposeDataHandle handle) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, Object> entry : params.getFileParams().entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
        }
        RequestBody body = multipart.build();
        if (handle != null && handle.mCommonResponseListener instanceof UploadFileListener) {
            body = new ProgressRequestBody(body, (UploadFileListener) handle.mCommonResponseListener);
        }
        return post(params, body);
    }

    private Request post(RequestParams params, RequestBody body) {
        return withHeaders(new Request.Builder().url(params.getUrl()).post(body), params);
    }

    /** 请求头逐个加入。 */
    private Request withHeaders(Request.Builder builder, RequestParams params) {
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Hands the body on and reports the share of it written so far. */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadFileListener listener;

        ProgressRequestBody(RequestBody delegate, UploadFileListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) listener.onProgress((int) (written * 100 / total));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
