package com.garlatix.almanac.utils.net.exceptions;

/**
 * 网络请求失败：错误码见 NetWorkConstants.NetWorkErrorCode
 */
public class NetWorkException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public NetWorkException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.errorMsg = String.valueOf(cause.getMessage());
    }

    public NetWorkException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "NetWorkException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
