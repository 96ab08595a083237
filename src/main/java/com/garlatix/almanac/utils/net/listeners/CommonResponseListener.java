package com.garlatix.almanac.utils.net.listeners;

import org.json.JSONException;

/**
 *
 * 响应回调接口.
 *
 */
public interface CommonResponseListener {
   // 请求成功 回调 的 事件处理
   void onSuccess(Object responseObj,String responseStr) throws JSONException;

   // 请求失败 回调 的 事件处理
   void onFailure(Object response);
}
