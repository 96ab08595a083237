/*
 * Writes an HTTP response body to a file on OkHttp's worker thread and reports progress, success
 * or failure to a download listener on the main thread. The constructor takes the listener and the
 * target path from a DisposeDataHandle. onResponse runs handlerResponse, which streams the body to
 * disk and posts one progress message per chunk read, and then posts the final result. Progress
 * messages and the result go through the same main-looper handler, so the listener sees progress
 * before the outcome. totalLength is written by the worker before any progress message is sent and
 * is read by the main-thread handler.
 */
package com.garlatix.almanac.utils.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garlatix.almanac.utils.net.exceptions.NetWorkException;
import com.garlatix.almanac.utils.net.listeners.DownloadFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class DownloadFileCallback implements Callback {
    /**
     * 下载进度标识
     */
    private static final int PROGRESS_MESSAGE = 0X01;
    /**
     * 文件总长度
     */
    private long totalLength;
    /**
     * 当前进度
     */
    private int curProgress = 0;
    /**
     * 下载回调监听
     */
    private DownloadFileListener mDownloadFileListener;
    /**
     * 主线程中切换回调线程
     */
    private final Handler mHandler;
    /**
     * 下载文件保存地址
     */
    private String mFilePath;

    public DownloadFileCallback(DisposeDataHandle handle) {
        // The listener must be a DownloadFileListener; any other type throws ClassCastException
        // here.
        this.mDownloadFileListener = (DownloadFileListener) handle.mCommonResponseListener;
        this.mFilePath = handle.filePath;
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PROGRESS_MESSAGE:
                        long sizeProgress = (long) msg.obj;
                        // Percent is computed as a double and truncated, e.g. 512 of 2048 bytes
                        // gives 25. When the length is unknown or zero, contentLength is -1 or 0,
                        // and the guard below drops the message.
                        int progress = (int) (sizeProgress * 1.0 / totalLength * 100);
                        // Only a change in whole percent reaches the listener, so many chunks that
                        // fall inside the same percent produce a single callback.
                        if (totalLength > 0 && curProgress != progress) {
                            curProgress = progress;
                            //去重复的相同进度
                            if (mDownloadFileListener != null) {
                                mDownloadFileListener.onProgress(progress);
                                mDownloadFileListener.onSizeProgress(totalLength, sizeProgress);
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors become a NetWorkException with code 3, delivered on the main thread.
        mHandler.post(() -> {
            if (mDownloadFileListener != null) {
                mDownloadFileListener.onFailure(new NetWorkException(3, e));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The file is written on the calling OkHttp thread; only the listener call is moved to the
        // main thread.
        final File file = handlerResponse(response);
        mHandler.post(() -> {
            if (file == null) {
                if (mDownloadFileListener != null) {
                    // A null file means the download or writing failed, including an empty path.
                    mDownloadFileListener.onFailure(new NetWorkException(4, "下载文件写入文件失败了"));
                }
            } else {
                if (mDownloadFileListener != null) {
                    try {
                        // Success passes the written file and an empty string; a JSONException
                        // thrown by the listener is rethrown unchecked on the main thread.
                        mDownloadFileListener.onSuccess(file, "");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * 处理下载文件逻辑
     */
    private File handlerResponse(Response response) {
        final byte[] buffer = new byte[2048];
        InputStream is = null;
        File file = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                return null;
            }
            // An empty path throws here and, like any exception below, is caught and turns into a
            // null result.
            checkLocalFilePath(mFilePath);
            file = new File(mFilePath);
            // FileOutputStream truncates an existing file, so any earlier content at this path is
            // replaced rather than appended to.
            fos = new FileOutputStream(file);
            totalLength = response.body().contentLength();
            long sizeProgress = 0;
            int len = 0;
            //读取并写入文件
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                //计算进度
                sizeProgress += len;
                //发送进度 大文件下载的时候，頻繁刷新
                Message message = mHandler.obtainMessage(PROGRESS_MESSAGE, sizeProgress);
                message.sendToTarget();
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Output is closed before input; an error while closing is only printed, so the file
            // is still returned.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 创建下载文件
     */
    private void checkLocalFilePath(String filePath) throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            throw new Exception("文件路径不能传递空的老哥");
        }
        // The parent folder is the text up to and including the last slash, e.g. /data/app/x.apk
        // gives /data/app/.
        File path = new File(filePath.substring(0, filePath.lastIndexOf("/") + 1));
        File file = new File(filePath);
        if (!path.exists()) { //创建目录
            path.mkdirs();
        }
        if (!file.exists()) {//创建文件
            try {
                // A failed create is only printed; the FileOutputStream opened afterwards creates
                // the file itself or throws, which leads to a null result.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
