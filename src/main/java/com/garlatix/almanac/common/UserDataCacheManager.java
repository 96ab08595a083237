/*
 * Gives one process-wide accessor for values the app keeps in shared preferences. The single
 * instance comes from a nested holder class. Each method reads or writes one SharedPrefsConstant
 * key through SpManager and supplies a default for keys never written. Several keys are one-way
 * flags whose setter only ever stores true.
 */
package com.garlatix.almanac.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserDataCacheManager {
    /**
     * A private constructor leaves CacheHolder as the only place an instance is created.
     */
    private UserDataCacheManager() {
    }

    public static UserDataCacheManager getInstance() {
        return CacheHolder.getInstance();
    }

    public static class CacheHolder {
        /**
         * The JVM creates this the first time CacheHolder is initialised, and class initialisation
         * runs once under its own lock, so concurrent first callers all get the same object.
         */
        private static final UserDataCacheManager mInstance = new UserDataCacheManager();

        public static UserDataCacheManager getInstance() {
            return mInstance;
        }
    }


    /**
     * Returns an empty string until setFirstInstallDay stores a value.
     */
    public String getFirstInstallDay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_SHOW_FIRST_UPLOAD_DATE, "");
    }

    /**
     * Stays false until setKeyYinSi(true) is called.
     */
    public boolean getKeyYinSi() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_CLICK_YINSI, false);
    }

    public void setKeyYinSi(boolean key) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_CLICK_YINSI, key);
    }


    public void setFirstInstallDay(String day) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_SHOW_FIRST_UPLOAD_DATE, day);
    }

    public boolean getMuYuAutoSwitch() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_MUYU_AUTO, false);
    }

    public void setMuYuAutoSwitch(boolean auto) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_MUYU_AUTO, auto);
    }

    public int getMuYus() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_MUYU_S, 0);
    }

    public void setMuYus(int muyu) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_MUYU_S, muyu);
    }


    /**
     * These upload flags are one-way: their setters store only true, and no method here resets
     * them to false.
     */
    public void setUploadOppo() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_OPPO, true);
    }

    /**
     * Paired with setUploadOppoPay on KEY_IS_UPLOAD_PAY.
     */
    public boolean isUploadOppoPay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_PAY, false);
    }

    public void setUploadOppoPay() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_PAY, true);
    }

    public boolean isUploadOppo() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_OPPO, false);
    }

    public void setUploadOppoNextDay() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_NEXT_DAY, true);
    }

    public boolean isUploadOppoNextDay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_NEXT_DAY, false);
    }

    public boolean isUploadOppoRegister() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_REGISTER, false);
    }

    public void setUploadOppoRegister() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_REGISTER, true);
    }

    /**
     * Stores false, and because isFirst defaults to true, isFirst returns true only until this has
     * run once.
     */
    public void setFirst() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_FIRST, false);
    }

    public boolean isFirst(){
      return   SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_FIRST, true);
    }

    public String getToken() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_TOKEN, "");
    }

    public void tokenInvalidTip(Context context) {

    }

    public void setToken(String token) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_TOKEN, token);
    }

    public String getTempAesKey() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_TEMP_AESKEY, "");
    }

    public void setTempAesKey(String aesKey) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_TEMP_AESKEY, aesKey);
    }

    /**
     * Always returns a fresh list: an empty ArrayList when nothing is stored, or otherwise
     * whatever Gson builds from the JSON. Malformed JSON throws Gson's JsonSyntaxException out of
     * this method.
     */
    public synchronized List<String> getRouteList() {
        List<String> devices = new ArrayList<>();
        String devicesStr = SpManager.getInstance().get(SharedPrefsConstant.KEY_ROUTE_LIST, "");
        if (!TextUtils.isEmpty(devicesStr)) {
            devices = new Gson().fromJson(devicesStr, new TypeToken<List<String>>() {
            }.getType());
        }
        return devices;
    }

    /**
     * Calendar.MONTH is zero-based and nothing is padded, so month index 2 and day 7 append "27"
     * after the four-digit year.
     */
    public void setPushDate() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH)).append(calendar.get(Calendar.DATE));
        SpManager.getInstance().put(SharedPrefsConstant.KEY_PUSH_DATE, sb.toString());
    }

    public void setOaid(String oaid) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_OAID, oaid);
    }

    public String getOaid() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_OAID, "");
    }


    public void setUploadXingWei() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_XINGWEI, true);
    }

    public boolean isUploadXingWei() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_XINGWEI, false);
    }

    public boolean isUploadXiao4Active() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_XIAO4_ACTIVE, false);
    }

    public void setUploadXiao4Active() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_XIAO4_ACTIVE, true);
    }

    public boolean isUploadHonorActive() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_HONOR_ACTIVE, false);
    }

    public void setUploadHonorActive() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_HONOR_ACTIVE, true);
    }

    public boolean isUploadHonorNextDay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_HONOR_NEXT_DAY, false);
    }

    public void setUploadHonorNextDay() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_HONOR_NEXT_DAY, true);
    }

    /**
     * Returns an empty string when no city has been saved.
     */
    public String getDefaultCity(){
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_WEATHER_DEFAULT_CITY,"");
    }

    public void setDefaultCity(String city){
        SpManager.getInstance().put(SharedPrefsConstant.KEY_WEATHER_DEFAULT_CITY,city);
    }

    public String getCityId(){
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_WEATHER_CITY_ID,"");
    }

    public void setCityId(String cityId){
        SpManager.getInstance().put(SharedPrefsConstant.KEY_WEATHER_CITY_ID,cityId);
    }

    /**
     * Reads the same key as getDefaultCity, so the two always agree.
     */
    public String ismCity() {
       return getDefaultCity();
    }

    /**
     * Writes through setDefaultCity, so both method pairs share one stored city.
     */
    public void setmCity(String city) {
       setDefaultCity(city);
    }
}
