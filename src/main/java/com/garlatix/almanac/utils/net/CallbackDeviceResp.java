package com.garlatix.almanac.utils.net;

import java.io.Serializable;

/**
 * Whether a device callback has been uploaded already.
 */
public class CallbackDeviceResp implements Serializable {
    public boolean isUpload;
}
