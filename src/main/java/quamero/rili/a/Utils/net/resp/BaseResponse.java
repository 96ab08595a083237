/*
 * Generic envelope with an int code, msg text and a payload of type T.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public int code;

    public String msg;

    public T data;

    /**
     * Only a code of exactly zero counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
