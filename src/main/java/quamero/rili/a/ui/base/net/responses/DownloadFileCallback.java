/*
 * Copies an OkHttp response body into a local file and reports progress, success or failure to a
 * DownloadFileListener on the main thread. On the OkHttp worker thread, onResponse calls
 * handlerResponse, which checks the status, prepares the path, copies the stream in 2048-byte
 * chunks and posts the running byte count after each chunk. The main-thread handler turns each
 * count into a whole percent and notifies only when that percent changes. totalLength is written
 * by the worker thread and read by the handler, and the final result is posted to the same main
 * queue after the progress messages.
 */
package quamero.rili.a.ui.base.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

import quamero.rili.a.ui.base.net.exceptions.NetWorkException;
import quamero.rili.a.ui.base.net.listeners.DownloadFileListener;

public class DownloadFileCallback implements okhttp3.Callback {
    private String mFilePath;   //下载文件保存的本地路径
    private DownloadFileListener mDownloadFileListener;

    private static final int PROGRESS_MESSAGE = 0x01;
    private final Handler mHandler; //因为Response回调不在主线程里面，需要结合handler回到主线程；
    private int curProgress = 0;    //当前的下载进度
    private long totalLength;       //下载文件的总长度
    public DownloadFileCallback(DisposeDataHandle handle) {
        // The listener in the handle must be a DownloadFileListener, or this cast throws
        // ClassCastException when the callback is built.
        this.mDownloadFileListener = (DownloadFileListener) handle.mCommonResponseListener;
        this.mFilePath = handle.filePath;
        //通过Looper.getMainLooper() 新建的Handler在主线程中执行；
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case PROGRESS_MESSAGE:
                        long curLength = (long) msg.obj;  //当前的下载长度
                        // OkHttp gives -1 for an unknown content length, so in that case no
                        // progress is reported and a division by zero is avoided.
                        if (totalLength <= 0) {
                            break;
                        }
                        // Truncates to a whole percent, for example 512 of 2048 bytes gives 0.25 *
                        // 100 = 25.
                        int progress = (int) (curLength * 1.0 /totalLength *100.0);
                        // curProgress starts at 0, so a first reading of 0% is not reported, and
                        // several chunks within the same percent give one callback.
                        if(curProgress != progress){
                            //不相等说明此时的进度发生变化了，才需要告诉外面
                            curProgress = progress;
                            if(mDownloadFileListener != null){
                                mDownloadFileListener.onProgress(progress);
                                mDownloadFileListener.onSizeProgress(totalLength,curLength);
                            }
                        }
                }
            }
        };
    }

    //当 okhttp 请求失败的时候；该方法是在子线程中执行的
    @Override
    public void onFailure(Call call, IOException e) {
        // Moves the transport error to the main thread, wrapped with code 3.
        mHandler.post(() -> {
            if (mDownloadFileListener != null) {
                mDownloadFileListener.onFailure(new NetWorkException(3, e));
            }
        });
    }

    //当 okhttp 请求成功的时候；该方法是在子线程中执行的

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //将response里的流IO输入流写入文件
        //需要把子线程中的数据和更新UI的回调回到主线程中执行；
        final File file = handlerResponse(response);
        mHandler.post(() -> {
            // Null means handlerResponse caught an exception or got an error status; that is
            // reported as code 4.
            if (file == null) {
                //返回是空，说明下载是失败了
                if (mDownloadFileListener != null) {
                    mDownloadFileListener.onFailure(new NetWorkException(4, "下载文件写入文件失败了"));
                }
            } else {
                if (mDownloadFileListener != null) {
                    try {
                        mDownloadFileListener.onSuccess(file, "");
                    } catch (JSONException e) {
                        // A JSONException thrown by the listener is rethrown unchecked on the main
                        // thread.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    //需要将流转成文件的IO操作放到这里来，因为该类是专门写入文件的，在子线程中执行;
    
    private File handlerResponse(Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                return null;
            }
            // Throws on an empty path. The catch below turns that into a null result and so into
            // failure code 4.
            checkLocalFilePath(mFilePath);  // 检查保存文件下载的文件路径合法性

            File file = new File(mFilePath);
            // Opening the stream truncates any existing file at this path.
            fos = new FileOutputStream(file);
            totalLength = response.body().contentLength(); // 总长度
            long current = 0;  // 当前的读取的长度
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                //需要通过handler回到主线程去更新当前的读取下载进度
                current +=len;
                // current is boxed as a Long, which matches the cast in handleMessage.
                mHandler.obtainMessage(PROGRESS_MESSAGE,current).sendToTarget();
            }
            fos.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are only printed, and the method's return value is already
            // decided.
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
        return null;
    }

    // 检查文件下载的文件路径合法性
    private void checkLocalFilePath(String localFilePath) throws Exception {
        if (TextUtils.isEmpty(localFilePath)) {
            throw new Exception("文件路径不能传递空的老哥");
        }
        //lastIndexOf  返回最后一个"/"，截取出所在的文件夹路径
        File file = new File(localFilePath.substring(0, localFilePath.lastIndexOf("/") + 1));
        File file2 = new File(localFilePath);
        if (!file.exists()) {
            // The result of mkdirs is not checked, so a folder that cannot be created only shows
            // up later when the file is opened.
            file.mkdirs();
        }
        if (!file2.exists()) {
            try {
                // A failure here is only printed, and opening the FileOutputStream afterwards
                // still decides whether the download can proceed.
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
