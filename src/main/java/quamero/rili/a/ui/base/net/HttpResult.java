/*
 * Generic response envelope of message, payload and code; resultOk is true only when code equals
 * 200.
 */
package quamero.rili.a.ui.base.net;

/**
 * 返回数据时使用的基类
 *
 */

public class HttpResult<T> {
    public String msg;
    public T data;
    //接口返回的业务逻辑码，或者说和后台约定的错误码，根据实际情况调整个数，比如int或者String
    public int code;
    public static final int RESULT_OK = 200;
    public boolean resultOk(){
        return code == RESULT_OK;
    }
}
