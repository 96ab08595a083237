/*
 * Groups network constants into three nested classes: timeouts for the shared client, integer
 * error codes, and error message strings. The nested classes hold only static final constants, so
 * they are read as NetWorkConstants.NetWorkConfig.X without any instance.
 */
package com.garlatix.almanac.utils.net.configs;

/**
 * 网络请求相关常量
 *
 */

public class NetWorkConstants {
    /**
     * 设置的一些默认的超时时间 之类的
     **/
    public class NetWorkConfig {
        /**
         * All three are in seconds, because CommonOkHttpClient passes them with TimeUnit.SECONDS.
         */
        public static final int CONNECT_TIME_OUT = 15;
        public static final int READ_TIME_OUT = 15;
        public static final int WRITE_TIME_OUT = 15;
    }

    /**
     * 设置的一些错误信息码
     */
    public class NetWorkErrorCode {
        /**
         * 参数中线Params 为null
         */
        public static final int REQUEST_PARAMS_EMPTY = 1;
        /**
         * 参数中的URL
         */
        public static final int URL_EMPTY = 2;
        /**
         * 网络断开了
         */
        public static final int NET_WORK_ERROR = 3;
        /**
         * 下载文件的时候IO错误
         */
        public static final int IO_ERROR = 4;
        /**
         * json解析失败了
         */
        public static final int JSON_ERROR = 5;
    }

    /**
     * The messages do not pair one to one with the codes: NET_WORK_ERROR has no message here, and
     * RESPONSE_EMPTY_MSG has no code.
     */
    public class NetWorkErrorMsg {
        public static final String RESPONSE_EMPTY_MSG = "响应的内容为空";
        public static final String REQUEST_PARAMS_EMPTY_MSG = "请求参数的包装类RequestParams不能为空";
        public static final String URL_EMPTY_MSG = "网络请求的url不可以为空";
        public static final String IO_ERROR_MSG = "下载文件写入文件失败了";
        public static final String JSON_ERROR_MSG = "json解析失败了";
    }
}
