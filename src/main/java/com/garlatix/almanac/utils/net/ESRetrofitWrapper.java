package com.garlatix.almanac.utils.net;

import com.garlatix.almanac.utils.data.entity.XiaoRespData;
import com.garlatix.almanac.utils.net.req.VivoActiveDataRequest;
import com.garlatix.almanac.utils.net.resp.HonorListenerResp;

import io.reactivex.Observable;

/**
 * Upload calls of the vivo, xiaomi and honor channels. This build ships the oppo channel only and
 * has no endpoint for these, so each call ends with an error its caller logs.
 */
public class ESRetrofitWrapper {
    private static final ESRetrofitWrapper INSTANCE = new ESRetrofitWrapper();

    public static ESRetrofitWrapper getInstance() {
        return INSTANCE;
    }

    private static <T> Observable<T> unavailable() {
        return Observable.error(new IllegalStateException("no upload endpoint for this channel"));
    }

    public Observable<Object> uploadVivoActiveData(VivoActiveDataRequest request) {
        return unavailable();
    }

    public Observable<XiaoRespData> uploadXiaoData(String request, String params, String event, String userIds) {
        return unavailable();
    }

    public Observable<XiaoRespData> uploadXiaoDataXingWei(String request, String params, String appEvents, String devAuth,
                                                          String a, String b, String c, String d) {
        return unavailable();
    }

    public Observable<Object> uploadHonorData(HonorListenerResp data, String type) {
        return unavailable();
    }

    public Observable<XiaoRespData> uploadXiao4Data(String a, String b, String oaid, String c, String carrierId, String capitalId,
                                                    String event, String eventTime, String properties, String d, String sign) {
        return unavailable();
    }
}
