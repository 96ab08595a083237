package com.garlatix.almanac.utils.net;

import com.garlatix.almanac.utils.net.resp.HonorListenerResp;

import io.reactivex.Observable;

/**
 * Device-callback calls of the honor channel. This build ships the oppo channel only and has no
 * endpoint for these, so each call ends with an error its caller logs.
 */
public class EnpcryptionRetrofitWrapper {
    private static final EnpcryptionRetrofitWrapper INSTANCE = new EnpcryptionRetrofitWrapper();

    public static EnpcryptionRetrofitWrapper getInstance() {
        return INSTANCE;
    }

    private static <T> Observable<T> unavailable() {
        return Observable.error(new IllegalStateException("no callback endpoint for this channel"));
    }

    public Observable<CallbackDeviceResp> isUploadCallbackDevice(int type) {
        return unavailable();
    }

    public Observable<Object> uploadCallbackDevice(int type) {
        return unavailable();
    }

    public Observable<HonorListenerResp> getHonorListenerData(int type) {
        return unavailable();
    }

    public Observable<Object> updateHonorListener(Long id, int type) {
        return unavailable();
    }
}
