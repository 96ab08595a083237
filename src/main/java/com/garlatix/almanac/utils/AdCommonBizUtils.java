/*
 * Sends advertising conversion events (activation, registration, next-day retention, payment and a
 * behaviour event), keyed by the device OAID, to a conversion backend and to per-channel
 * endpoints. Activation paths share one gate: they need the OAID and the last splash ad's CPM,
 * then beginActivationUpload and finishActivationUpload stop duplicate or concurrent sends. A
 * successful activation stores the first-install day, and isCanUploadNextDay reads it to decide
 * when retention uploads may start. The other events go out as RxJava subscriptions kept in
 * Disposable lists, with persisted UserDataCacheManager flags marking each event as done. XOR, AES
 * and hex-digest helpers build the signed, encrypted parameters some requests need.
 */
package com.garlatix.almanac.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.ConversionBackendReporter;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.data.entity.XiaoRespData;
import com.garlatix.almanac.utils.http.Base64;
import com.garlatix.almanac.utils.http.StringEncode;
import com.garlatix.almanac.utils.net.CallbackDeviceResp;
import com.garlatix.almanac.utils.net.ESRetrofitWrapper;
import com.garlatix.almanac.utils.net.EnpcryptionRetrofitWrapper;
import com.garlatix.almanac.utils.net.req.VivoActiveDataDetail;
import com.garlatix.almanac.utils.net.req.VivoActiveDataRequest;
import com.garlatix.almanac.utils.net.resp.HonorListenerResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static members, so every piece of state lives in static fields here or in the
 * UserDataCacheManager flags, and any caller can run an upload without an instance.
 */
public class AdCommonBizUtils {

    private static final String TAG = "AdCommonBizUtils";
    //渠道
    private static final String CHANNEL_XIAOMI = "";
    /**
     * Channel keys for isChannel. That method matches only the literal "oppo", so among these
     * constants only CHANNEL_OPPO passes it. CHANNEL_OPPO is also the value every activation path
     * hands to ActivationReportPolicy and ActivationUploadDeduper, including the honor and vivo
     * paths.
     */
    private static final String CHANNEL_OPPO = "oppo";
    private static final String CHANNEL_VIVO = "vivo";
    private static final String CHANNEL_HONOR = "honor";
    // OPPO 注册数据上传临时开关。需要恢复时改为 false。
    private static final boolean PAUSE_OPPO_REGISTER_UPLOAD = true;
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    /**
     * SimpleDateFormat is not thread-safe, and the report callbacks may call formatCurrentDate on
     * threads other than the caller's, so each thread gets its own formatter. The output is a
     * local-calendar day string that callers compare with equals, so the pattern and locale must
     * stay the same as those of the stored value.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMATTER =
            ThreadLocal.withInitial(() -> new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault()));
    private static final int SDK_VERSION_P = 28;
    private static final String HONOR_DEBUG_OAID = "";
    private static final String VIVO_SRC_ID = "";
    private static final String VIVO_SRC_TYPE = "APP";
    private static final String XIAOMI_APP_ID = "";
    private static final String XIAOMI_CAPITAL_ID = "20586";
    private static final String XIAOMI_CARRIER_ID = "";
    private static final String XIAOMI_CUSTOMER_ID = "";
    private static final String XIAOMI_ENCRYPT_KEY_ACTIVE = "";
    private static final String XIAOMI_ENCRYPT_KEY_REGISTER = "";
    private static final String XIAOMI_ENCRYPT_KEY_XINGWEI = "";
    private static final String XIAOMI_SECRET_KEY = "";
    private static final String XIAOMI_SIGN_KEY_ACTIVE = "";
    private static final String XIAOMI_SIGN_KEY_REGISTER = "";
    private static final String XIAOMI_SIGN_KEY_XINGWEI = "";
    /**
     * True from a successful beginActivationUpload until a report callback calls
     * finishActivationUpload. It is read and written only inside those two synchronized methods,
     * so the class monitor guards it.
     */
    private static boolean activationUploadInFlight = false;
    //是否当前渠道（当前构建渠道为 oppo）
    private static boolean isChannel(String channel) {
        // Compares against the literal "oppo" rather than a build setting, so the result depends
        // only on the argument; null gives false.
        return (channel != null) && (channel.equals("oppo"));
    }

    private static String getOaid() {
        return UserDataCacheManager.getInstance().getOaid();
    }

    /**
     * Shortens a value for logs. Example: "ABCDEFGHIJ" (10 chars) becomes "ABCD***GHIJ". A value
     * of 8 chars or fewer is returned unmasked, and null or empty becomes the word "empty".
     */
    private static String maskValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "empty";
        }
        if (value.length() <= 8) {
            return value;
        }
        return value.substring(0, 4) + "***" + value.substring(value.length() - 4);
    }

    /**
     * Builds a diagnostic line from the install-window check, installed days, privacy flag, masked
     * OAID, isUploadOppo flag and stored first-install day. It changes no state. The first field
     * is the bare install-window boolean with no label in front of it.
     */
    private static String buildActivationStateLog() {
        String oaid = getOaid();
        return "" + SUtils.isWithinFirstInstall24Hours() +
                ", installedDays=" + SUtils.getInstalledDays() +
                ", privacyClosed=" + UserDataCacheManager.getInstance().getKeyYinSi() +
                ", hasOaid=" + !TextUtils.isEmpty(oaid) +
                ", oaid=" + maskValue(oaid) +
                ", isUploadOppo=" + UserDataCacheManager.getInstance().isUploadOppo() +
                ", firstInstallDay=" + UserDataCacheManager.getInstance().getFirstInstallDay();
    }

    /**
     * Returns true in every case; a missing splash CPM only produces a warning. The real CPM gate
     * is the later ActivationReportPolicy.hasRequiredActivationInputs call.
     */
    private static boolean canProceedActivationUpload(String source) {
        boolean hasSplashEcpm = MyApplication.getLastSplashEcpmFen() > 0;
        if (!hasSplashEcpm) {
            Log.w(TAG, source + ": ecpm not yet received from splash, " + buildActivationStateLog());
        }
        return true;
    }

    /**
     * Claims the single activation slot. It returns false if the deduper reports the activation as
     * already uploaded (given the oppo channel and the persisted isUploadOppo and
     * isUploadHonorActive flags) or if another upload is in flight. Otherwise it raises the
     * in-flight flag. Because this is synchronized on the class, two threads racing here cannot
     * both get true.
     */
    private static synchronized boolean beginActivationUpload(String source) {
        if (ActivationUploadDeduper.isActivationUploaded(
                CHANNEL_OPPO,
                UserDataCacheManager.getInstance().isUploadOppo(),
                UserDataCacheManager.getInstance().isUploadHonorActive()
        )) {
            Log.d(TAG, source + ": activation already uploaded, skip");
            return false;
        }
        if (activationUploadInFlight) {
            Log.d(TAG, source + ": activation upload already in flight, skip duplicate");
            return false;
        }
        activationUploadInFlight = true;
        return true;
    }

    /**
     * Releases the slot. Only success persists isUploadOppo, so after a failure the deduper still
     * allows a later trigger to retry. The honor path also ends here, so a successful honor
     * activation sets isUploadOppo as well.
     */
    private static synchronized void finishActivationUpload(boolean success) {
        activationUploadInFlight = false;
        if (success) {
            UserDataCacheManager.getInstance().setUploadOppo();
        }
    }

    /**
     * Returns true only when a backend request was dispatched, not when it succeeded; each skipped
     * gate returns false. The checks run in order: unified-backend policy, privacy switch, OAID
     * plus CPM, then the slot claim. The claim comes last because once the in-flight flag is
     * raised, only a report callback clears it.
     */
    public static boolean tryReportActivation(String oaid, long ecpmFen, String adPlatform, String source) {
        if (!ActivationReportPolicy.usesUnifiedActivationBackend(CHANNEL_OPPO)) {
            return false;
        }
        if (UserDataCacheManager.getInstance().getKeyYinSi()) {
            Log.d(TAG, source + " skipped: privacy closed, " + buildActivationStateLog());
            return false;
        }
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, source + " skipped: waiting for OAID and real CPM, channel=" + CHANNEL_OPPO + ", ecpmFen=" + ecpmFen);
            return false;
        }
        if (!beginActivationUpload(source)) {
            return false;
        }

        // A null or empty platform is reported as "unknown", so the backend never receives an
        // empty platform field.
        String platform = TextUtils.isEmpty(adPlatform) ? "unknown" : adPlatform;
        Log.d(TAG, source + " report: channel=" + CHANNEL_OPPO + ", ecpmFen=" + ecpmFen + ", adPlatform=" + platform);
        // Each callback calls finishActivationUpload once. That is the only thing that releases
        // the in-flight flag, so if neither callback ever fires, every later activation attempt is
        // skipped as a duplicate.
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, platform,
                new ConversionBackendReporter.ReportCallback() {
                    @Override
                    public void onSuccess() {
                        finishActivationUpload(true);
                        // This stored day is what isCanUploadNextDay compares with today, so
                        // retention uploads become possible only after an activation success has
                        // written it.
                        String currentDate = formatCurrentDate();
                        UserDataCacheManager.getInstance().setFirstInstallDay(currentDate);
                        Log.d(TAG, source + " backend success, channel=" + CHANNEL_OPPO);
                    }

                    @Override
                    public void onFailure(String error) {
                        finishActivationUpload(false);
                        Log.e(TAG, source + " backend error, channel=" + CHANNEL_OPPO + ", error=" + error);
                    }
                });
        return true;
    }

    /**
     * Retries activation using whatever OAID and splash CPM are cached at the moment of the call.
     * It ignores the boolean result, so callers cannot tell whether a request was sent.
     */
    public static void uploadActivationAfterOaidReady() {
        tryReportActivation(getOaid(), MyApplication.getLastSplashEcpmFen(),
                MyApplication.getLastSplashAdPlatform(), "uploadActivationAfterOaidReady");
    }

    /**
     * Formats the current time with the thread's own formatter, giving the same day string that
     * setFirstInstallDay stores.
     */
    private static String formatCurrentDate() {
        return DATE_FORMATTER.get().format(new Date());
    }

    /**
     * Disposes only the static mSubscriptions list; lists that callers pass into the upload
     * methods are not touched. It locks the list object while iterating and then empties the list.
     */
    public static void clearSubscriptions() {
        synchronized (mSubscriptions) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }

    //首次安装日已记录且不是今天时，才可上报次日数据
    public static boolean isCanUploadNextDay() {
        // Returns false when no first-install day is stored. Otherwise it compares the stored
        // string with today's: on the day the activation succeeded they are equal and it returns
        // false, and from the next local calendar day on it returns true.
        String firstInstallDay = UserDataCacheManager.getInstance().getFirstInstallDay();
        if (TextUtils.isEmpty(firstInstallDay)) {
            return false;
        }
        return !firstInstallDay.equals(formatCurrentDate());
    }

    //上传注册数据   用户注册后上传注册事件（*）
    public static void uploadVivoRegister(ArrayList<Disposable> mSubscriptions) {
        if (!isChannel(CHANNEL_VIVO)) {
            return;
        }
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        VivoActiveDataRequest vivoActiveDataRequest = new VivoActiveDataRequest();
        // The done check runs after the OAID check, so a missing OAID leaves the flag untouched
        // and a later call can still send.
        if (UserDataCacheManager.getInstance().isUploadOppoRegister())
            return;
        // The flag is set before the request, so a failed upload is not retried. The same
        // isUploadOppoRegister flag is read by uploadOppoRegister, uploadXiaoMiRegister and
        // uploadHonorRegister, so whichever register path marks it first blocks the others.
        UserDataCacheManager.getInstance().setUploadOppoRegister();
        vivoActiveDataRequest.srcType = VIVO_SRC_TYPE;
        // pkgName and srcId get the same constant.
        vivoActiveDataRequest.pkgName = VIVO_SRC_ID;
        vivoActiveDataRequest.srcId = VIVO_SRC_ID;
        List<VivoActiveDataDetail> dataList = new ArrayList<>();
        VivoActiveDataDetail vivoActiveDataDetail = new VivoActiveDataDetail();
        vivoActiveDataDetail.userIdType = "OAID";
        vivoActiveDataDetail.userId = oaid;
        vivoActiveDataDetail.cvType = "REGISTER";
        // cvTime is the send time in epoch milliseconds, not the time of the user's registration.
        vivoActiveDataDetail.cvTime = System.currentTimeMillis();
        dataList.add(vivoActiveDataDetail);
        vivoActiveDataRequest.dataList = dataList;
        // No scheduler is applied here, so the thread the request runs on is decided by
        // ESRetrofitWrapper. The disposable goes into the caller's list so the caller can cancel
        // it; the result and any error are ignored.
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadVivoActiveData(vivoActiveDataRequest)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object promotionResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Shared list used by upActNext1, upRes1 and uploadXiaoMiXingWei, and emptied by
     * clearSubscriptions. Methods that take a list parameter of the same name use the caller's
     * list instead.
     */
    static ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    //上传激活行为数据
    public static void uploadVivoActive(ArrayList<Disposable> mSubscriptions) {
        if (!isChannel(CHANNEL_VIVO)) {
            return;
        }
        // canProceedActivationUpload always returns true, so this line only logs a missing CPM.
        if (!canProceedActivationUpload("uploadVivoActive")) return;
        
        // 获取OAID
        String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) {
            Log.w(TAG, "uploadVivoActive: OAID not available");
            return;
        }

        // CPM of the last splash ad, in fen. A value that hasRequiredActivationInputs rejects
        // makes this call return, and a later trigger must try again.
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, "uploadVivoActive: waiting for OAID and real CPM");
            return;
        }
        // Claimed only after every input check has passed, so an early return never leaves the
        // in-flight flag raised.
        if (!beginActivationUpload("uploadVivoActive")) return;

        // 使用真实的ecpm和adPlatform上报到后端
        String actualAdPlatform = MyApplication.getLastSplashAdPlatform();
        
        // The log shows only whether an OAID exists, not its value. The CPM number is concatenated
        // directly after that word with no separator.
        Log.d(TAG, "uploadVivoActive: report to backend, OAID=" + (TextUtils.isEmpty(oaid) ? "empty" : "has_value") + "" + ecpmFen + ", adPlatform=" + actualAdPlatform);
        
        // 使用真实的ecpm上报激活到后端
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, actualAdPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                finishActivationUpload(true);
                // 记录首次安装日
                String currentDate = formatCurrentDate();
                UserDataCacheManager.getInstance().setFirstInstallDay(currentDate);
                Log.d(TAG, "uploadVivoActive: backend success");
            }
            
            @Override
            public void onFailure(String error) {
                finishActivationUpload(false);
                Log.e(TAG, "uploadVivoActive: backend error=" + error);
            }
        });
    }

    /**
     * Fallback activation path. Unlike tryReportActivation it does not check the privacy switch or
     * the unified-backend policy; it only needs the oppo channel, an OAID, an acceptable CPM and a
     * free slot.
     */
    public static void uploadOppoHomeFallback() {
        if (!isChannel(CHANNEL_OPPO)) return;
        String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, "uploadOppoHomeFallback: waiting for OAID and real CPM");
            return;
        }
        if (!beginActivationUpload("uploadOppoHomeFallback")) {
            return;
        }
        String adPlatform = MyApplication.getLastSplashAdPlatform();
        // Logs the OAID length instead of its value; the CPM is glued on right after the number.
        Log.d(TAG, "uploadOppoHomeFallback: fallback, oaid len=" + oaid.length() + "" + ecpmFen + ", platform=" + adPlatform);
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, adPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override public void onSuccess() {
                finishActivationUpload(true);
                UserDataCacheManager.getInstance().setFirstInstallDay(formatCurrentDate());
                Log.d(TAG, "uploadOppoHomeFallback: backend success");
            }
            @Override public void onFailure(String error) {
                finishActivationUpload(false);
                Log.e(TAG, "uploadOppoHomeFallback: backend error=" + error);
            }
        });
    }

    /**
     * Mirrors uploadOppoHomeFallback but is gated on CHANNEL_VIVO. It shares the same slot and
     * persisted flag, so at most one activation from either path is in flight.
     */
    public static void uploadVivoHomeFallback() {
        if (!isChannel(CHANNEL_VIVO)) return;
        String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, "uploadVivoHomeFallback: waiting for OAID and real CPM");
            return;
        }
        if (!beginActivationUpload("uploadVivoHomeFallback")) {
            return;
        }
        String adPlatform = MyApplication.getLastSplashAdPlatform();
        Log.d(TAG, "uploadVivoHomeFallback: fallback, oaid len=" + oaid.length() + "" + ecpmFen + ", platform=" + adPlatform);
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, adPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override public void onSuccess() {
                finishActivationUpload(true);
                UserDataCacheManager.getInstance().setFirstInstallDay(formatCurrentDate());
                Log.d(TAG, "uploadVivoHomeFallback: backend success");
            }
            @Override public void onFailure(String error) {
                finishActivationUpload(false);
                Log.e(TAG, "uploadVivoHomeFallback: backend error=" + error);
            }
        });
    }

    //上传次日留存数据（*）
    public static void uploadVivoActiveNextDay(ArrayList<Disposable> mSubscriptions) {
        // The order of checks is channel, then the next-day window from isCanUploadNextDay, then
        // OAID, then the done flag. The flag is written before sending, so a failed request is not
        // retried.
        if (!isChannel(CHANNEL_VIVO)) {
            return;
        }

        //是否可以上报激活日期
        if (!isCanUploadNextDay()) return;

        //是否具备上传数据条件
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        if (UserDataCacheManager.getInstance().isUploadOppoNextDay()) {
            return;
        }
        UserDataCacheManager.getInstance().setUploadOppoNextDay();
        VivoActiveDataRequest vivoActiveDataRequest = new VivoActiveDataRequest();
        vivoActiveDataRequest.srcType = VIVO_SRC_TYPE;
        vivoActiveDataRequest.pkgName = VIVO_SRC_ID;
        vivoActiveDataRequest.srcId = VIVO_SRC_ID;
        List<VivoActiveDataDetail> dataList = new ArrayList<>();
        VivoActiveDataDetail vivoActiveDataDetail = new VivoActiveDataDetail();
        vivoActiveDataDetail.userIdType = "OAID";
        vivoActiveDataDetail.userId = oaid;
        // Same request shape as the register upload; only the conversion type differs.
        vivoActiveDataDetail.cvType = "RETENTION_1";
        vivoActiveDataDetail.cvTime = System.currentTimeMillis();
        dataList.add(vivoActiveDataDetail);
        vivoActiveDataRequest.dataList = dataList;
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadVivoActiveData(vivoActiveDataRequest)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object promotionResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "uploadVivoActiveNextDay: error", throwable);
                    }
                }));
    }

    // 上传用户支付成功事件
    public static void uploadVivoPay(ArrayList<Disposable> mSubscriptions) {
        // Payment upload for this channel. It shares the isUploadOppoPay flag with uploadHonorPay
        // and sets it before sending, so only the first successful dispatch from either path goes
        // out.
        if (!isChannel(CHANNEL_VIVO)) {
            return;
        }
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        if (UserDataCacheManager.getInstance().isUploadOppoPay()) {
            return;
        }
        UserDataCacheManager.getInstance().setUploadOppoPay();
        VivoActiveDataRequest vivoActiveDataRequest = new VivoActiveDataRequest();
        vivoActiveDataRequest.srcType = VIVO_SRC_TYPE;
        vivoActiveDataRequest.pkgName = VIVO_SRC_ID;
        vivoActiveDataRequest.srcId = VIVO_SRC_ID;
        List<VivoActiveDataDetail> dataList = new ArrayList<>();
        VivoActiveDataDetail vivoActiveDataDetail = new VivoActiveDataDetail();
        vivoActiveDataDetail.userIdType = "OAID";
        vivoActiveDataDetail.userId = oaid;
        vivoActiveDataDetail.cvType = "PAY";
        vivoActiveDataDetail.cvTime = System.currentTimeMillis();
        dataList.add(vivoActiveDataDetail);
        vivoActiveDataRequest.dataList = dataList;
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadVivoActiveData(vivoActiveDataRequest)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object promotionResp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Payment errors are logged but the flag stays set.
                        Log.e(TAG, "uploadVivoPay: error", throwable);
                    }
                }));
    }

    // 对字符串加密（按字符异或密钥后 Base64）
    public static String encrypt(String message, String decryptKey) {
        // Returns null when the message or key is empty, or when anything throws inside the try.
        try {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(decryptKey)) {
                char[] chars = message.toCharArray();
                char[] keys = decryptKey.toCharArray();
                byte[] bytes = new byte[chars.length];

                for (int i = 0; i < chars.length; i++) {
                    // Each char is XORed with the key char at the same position, cycling the key,
                    // and only the low 8 bits are kept. Example: "ab" with key "k" gives
                    // 0x61^0x6B=0x0A and 0x62^0x6B=0x09. Chars above 0xFF lose their high byte.
                    bytes[i] = (byte) ((chars[i] ^ keys[i % keys.length]) & 0xff);
                }
                return Base64.encode(bytes);
            }
        } catch (Exception e) {
        }

        return null;
    }

    //AES/ECB 加密并 Base64 编码（去掉换行）
    public static String encode(byte[] data, String key) throws GeneralSecurityException {
        // The key argument is itself Base64 text. Its decoded bytes must be a valid AES key length
        // (16, 24 or 32 bytes), otherwise cipher.init throws a GeneralSecurityException to the
        // caller.
        byte[] decode = android.util.Base64.decode(key.getBytes(), android.util.Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
        // ECB with PKCS5 padding always adds padding, so the ciphertext is the next multiple of 16
        // bytes above the input length. For example, 20 bytes in gives 32 bytes out, and exactly
        // 16 bytes in also gives 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] bytes = cipher.doFinal(data);
        // The DEFAULT Base64 flag wraps long output with line breaks, so CR and LF are stripped to
        // keep the result usable as a single parameter value.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT).replaceAll("\r", "").replaceAll("\n", "");
    }

    //摘要转十六进制字符串，失败时退回 hashCode
    public static String md5(String string) {
        // Uses the platform default charset for the string bytes, so non-ASCII input can hash
        // differently on devices with different defaults.
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // If the named digest is unavailable, it returns String.hashCode as a signed decimal
            // string instead of hex, so the length and format of the result change.
            return String.valueOf(string.hashCode());
        }
        return bytesToHexString(hash);
    }
    /**
     * Converts bytes to lowercase hex, two chars per byte. Example: 0x0A gives "a", padded to
     * "0a"; byte -1 is masked to 255 and gives "ff".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private static final String OPPO_ENCODE_KEY = "";
    private static final String OPPO_SIGNATURE_KEY = "";

    //上传激活行为数据（*）
    public static void uploadOppoActive(ArrayList<Disposable> mSubscriptions) {
        // The OPPO activation path. Its gates match uploadVivoActive: channel, OAID, CPM inputs,
        // then the shared slot. The disposable list argument is not used, because the request is
        // made through ConversionBackendReporter.
        if (!isChannel(CHANNEL_OPPO)) {
            return;
        }
        
        //是否具备上传数据条件
        if (!canProceedActivationUpload("uploadOppoActive")) return;
        
        //是否有OAID
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) {
            Log.w(TAG, "uploadOppoActive: OAID not available");
            return;
        }

        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, "uploadOppoActive: waiting for OAID and real CPM");
            return;
        }
        // The slot check runs after the input checks, so waiting for CPM never consumes the slot.
        if (!beginActivationUpload("uploadOppoActive")) return;

        // 使用真实的ecpm和adPlatform上报到后端
        String actualAdPlatform = MyApplication.getLastSplashAdPlatform();
        
        Log.d(TAG, "uploadOppoActive: report to backend, OAID=" + (TextUtils.isEmpty(oaid) ? "empty" : "has_value") + "" + ecpmFen + ", adPlatform=" + actualAdPlatform);
        
        // 使用真实的ecpm上报激活到后端
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, actualAdPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                finishActivationUpload(true);
                // 记录首次安装日
                String currentDate = formatCurrentDate();
                UserDataCacheManager.getInstance().setFirstInstallDay(currentDate);
                Log.d(TAG, "uploadOppoActive: backend success");
            }
            
            @Override
            public void onFailure(String error) {
                finishActivationUpload(false);
                Log.e(TAG, "uploadOppoActive: backend error=" + error);
            }
        });
    }

    //上传次日留存数据（*）
    public static void uploadOppoActiveNextDay(ArrayList<Disposable> mSubscriptions) {
        // Retention check order: channel, next-day window, done flag, then OAID. Unlike the
        // activation paths, the CPM is not validated here and is sent as it is, even when no
        // splash CPM has arrived.
        if (!isChannel(CHANNEL_OPPO)) {
            return;
        }
        //是否可以上报激活日期
        if (!isCanUploadNextDay()) return;
        //已经上传
        if (UserDataCacheManager.getInstance().isUploadOppoNextDay()) {
            return;
        }
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        String adPlatform = MyApplication.getLastSplashAdPlatform();
        
        // 上报留存到后端
        Log.d(TAG, "uploadOppoActiveNextDay: report retention to backend, OAID=" + (TextUtils.isEmpty(oaid) ? "empty" : "has_value") + "" + ecpmFen + ", adPlatform=" + adPlatform);
        // The done flag is written only in onSuccess, so a failed or unanswered request leaves the
        // event pending for the next upActNext1 call. The flag is not claimed before sending, so
        // two quick calls can both send.
        ConversionBackendReporter.reportRetention(oaid, ecpmFen, adPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                UserDataCacheManager.getInstance().setUploadOppoNextDay();
                Log.d(TAG, "uploadOppoActiveNextDay: backend success");
            }
            
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "uploadOppoActiveNextDay: backend error=" + error);
            }
        });
    }

    /**
     * Returns the compile-time switch, so uploadOppoRegister returns before any network work while
     * it is true.
     */
    public static boolean isOppoRegisterUploadPaused() {
        return PAUSE_OPPO_REGISTER_UPLOAD;
    }

    //上传注册数据
    public static void uploadOppoRegister(ArrayList<Disposable> mSubscriptions) {
        // Check order: channel, pause switch, done flag, then OAID. The CPM and platform are
        // forwarded without the activation input check.
        if (!isChannel(CHANNEL_OPPO)) {
            return;
        }
        if (isOppoRegisterUploadPaused()) {
            Log.w(TAG, "uploadOppoRegister: paused by temporary switch");
            return;
        }
        //已上传
        if (UserDataCacheManager.getInstance().isUploadOppoRegister())
            return;
        final String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) return;
        
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        String adPlatform = MyApplication.getLastSplashAdPlatform();
        
        // 上报注册到后端
        Log.d(TAG, "uploadOppoRegister: report register to backend, OAID=" + (TextUtils.isEmpty(oaid) ? "empty" : "has_value") + "" + ecpmFen + ", adPlatform=" + adPlatform);
        ConversionBackendReporter.reportRegister(oaid, ecpmFen, adPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                // The flag is set only on success, so a failure is retried on the next upRes1
                // call. Because this flag is shared with the other register paths, success here
                // also blocks them.
                UserDataCacheManager.getInstance().setUploadOppoRegister();
                Log.d(TAG, "uploadOppoRegister: backend success");
            }
            
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "uploadOppoRegister: backend error=" + error);
            }
        });
    }

    //上传注册数据
    public static void uploadXiaoMiRegister(ArrayList<Disposable> mSubscriptions) {
        // Builds a signed, encrypted parameter string. The order matters: the sign is computed
        // over the URI-encoded "oaid=...&conv_time=..." string before "&sign=" is appended, and
        // the whole string is encrypted only after the sign is added.
        if (!isChannel(CHANNEL_XIAOMI)) {
            return;
        }
        String oaid = getOaid();
        String conv_time = String.valueOf(System.currentTimeMillis());//事件发生的时间
        //是否具备上传数据条件
        if (TextUtils.isEmpty(oaid)) return;
        //已上传
        if (UserDataCacheManager.getInstance().isUploadOppoRegister()) {
            return;
        }
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("oaid=").append(StringEncode.uriEncode(oaid)).append("&conv_time=").append(StringEncode.uriEncode(conv_time));

        // The sign input is the register sign key followed by the URI-encoded parameter string;
        // its digest is lowercased before it is appended.
        String signString = XIAOMI_SIGN_KEY_REGISTER + StringEncode.uriEncode(paramsBuilder.toString());
        String signResult = md5(signString).toLowerCase(Locale.ROOT);
        paramsBuilder.append("&").append("sign=").append(StringEncode.uriEncode(signResult));

        String REQUEST_NEW = StringEncode.uriEncode("");
        // The full parameter string, including the sign, is XOR-encrypted with the register
        // encrypt key and then URI-encoded. A null return from encrypt is passed straight into
        // uriEncode.
        String params_Enc = StringEncode.uriEncode(AdCommonBizUtils.encrypt(paramsBuilder.toString(), XIAOMI_ENCRYPT_KEY_REGISTER));
        String event_Enc = StringEncode.uriEncode("APP_REGISTER");
        String userIdts_Enc = StringEncode.uriEncode("");

        // The request runs on the IO scheduler and results arrive on the main thread; both the
        // result and any error are ignored.
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadXiaoData(REQUEST_NEW, params_Enc,event_Enc, userIdts_Enc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XiaoRespData>() {
                    @Override
                    public void accept(XiaoRespData resp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
        // The flag is set right after subscribing, before any response arrives, so it is recorded
        // whether or not the upload succeeds.
        UserDataCacheManager.getInstance().setUploadOppoRegister();
    }

    //用户进入app后上传激活事件（*）
    public static void upActHighValue() {
        // Kept as an entry point; it only delegates to uploadActivationAfterOaidReady, so all
        // activation gating is in tryReportActivation.
        uploadActivationAfterOaidReady();
    }
    public static void upAct1() {
        // Direct activation is not sent from here. The call hands over to
        // MyApplication.forceActivationFallback, and this method only logs that.
        Log.w(TAG, "oppo_activation_diag act1_blocked: direct activation upload is disabled, route through splash CPM state machine");
        MyApplication.forceActivationFallback();
    }

    //次日留存上报
    public static void upActNext1() {
        // Requires canShowAd. It then tries the vivo, oppo and honor retention paths in order;
        // each checks its own channel and flags, so the calls do not depend on one another. All
        // three use the static list.
        if (!MyApplication.getInstance().canShowAd()) return;
        uploadVivoActiveNextDay(mSubscriptions);
        uploadOppoActiveNextDay(mSubscriptions);
        uploadHonorActiveNextDay(mSubscriptions);
    }

    //用户注册后上传注册事件（*）
    public static void upRes1() {
        // Registration is reported only within the first installed days: getInstalledDays of 0 or
        // 1 proceeds, 2 or more returns. This calls uploadXiao4Register, not uploadXiaoMiRegister.
        if (SUtils.getInstalledDays() > 1) return;
        if (!MyApplication.getInstance().canShowAd()) return;
        uploadVivoRegister(mSubscriptions);
        uploadOppoRegister(mSubscriptions);
        uploadXiao4Register(mSubscriptions);
        uploadHonorRegister(mSubscriptions);
    }

    //小米行为事件上报
    public static void uploadXiaoMiXingWei() {
        // Behaviour event. It uses the static mSubscriptions list because it takes no list
        // parameter, and it sets its own isUploadXingWei flag before sending, so it is attempted
        // at most once per flag.
        if (!isChannel(CHANNEL_XIAOMI)) {
            return;
        }
        String oaid = getOaid();
        String conv_time = String.valueOf(System.currentTimeMillis());//事件发生的时间
        //是否具备上传数据条件
        if (TextUtils.isEmpty(oaid)) return;
        //已上传
        if (UserDataCacheManager.getInstance().isUploadXingWei()) {
            return;
        }
        UserDataCacheManager.getInstance().setUploadXingWei();
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("oaid=").append(StringEncode.uriEncode(oaid)).append("&conv_time=").append(StringEncode.uriEncode(conv_time));

        // Signed the same way as uploadXiaoMiRegister, but with the behaviour sign key and, in the
        // next steps, the behaviour encrypt key.
        String signString = XIAOMI_SIGN_KEY_XINGWEI + StringEncode.uriEncode(paramsBuilder.toString());
        String signResult = md5(signString).toLowerCase(Locale.ROOT);
        paramsBuilder.append("&").append("sign=").append(StringEncode.uriEncode(signResult));

        String REQUEST_NEW = StringEncode.uriEncode("");
        String params_Enc = StringEncode.uriEncode(AdCommonBizUtils.encrypt(paramsBuilder.toString(), XIAOMI_ENCRYPT_KEY_XINGWEI));
        String appEvents = StringEncode.uriEncode("APP_ADDICTION");   //事件名

        String dev_auth_st = StringEncode.uriEncode("");

        // Runs on the IO scheduler and reports back on the main thread; the response and errors
        // are discarded, and the done flag stays set either way.
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadXiaoDataXingWei(REQUEST_NEW, params_Enc, appEvents, dev_auth_st, "106", "1", "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XiaoRespData>() {
                    @Override
                    public void accept(XiaoRespData resp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }

    /**
     * Checks the honor-specific done flag before the shared slot. This path therefore stops after
     * a honor activation, and the deduper also stops it once isUploadOppo is set.
     */
    public static void uploadHonorActive() {
        if (!isChannel(CHANNEL_HONOR)) {
            return;
        }
        if (!canProceedActivationUpload("uploadHonorActive")) return;
        String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) {
            Log.w(TAG, "uploadHonorActive: OAID not available");
            return;
        }
        if (UserDataCacheManager.getInstance().isUploadHonorActive()) {
            Log.d(TAG, "uploadHonorActive: honor activation already uploaded, skip");
            return;
        }
        long ecpmFen = MyApplication.getLastSplashEcpmFen();
        if (!ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen)) {
            Log.d(TAG, "uploadHonorActive: waiting for OAID and real CPM");
            return;
        }
        // The shared slot means a honor activation and an OAID-ready or fallback activation cannot
        // be in flight together.
        if (!beginActivationUpload("uploadHonorActive")) return;

        String adPlatform = MyApplication.getLastSplashAdPlatform();
        Log.d(TAG, "uploadHonorActive: report to backend, OAID=" + (TextUtils.isEmpty(oaid) ? "empty" : "has_value") + "" + ecpmFen + ", adPlatform=" + adPlatform);
        ConversionBackendReporter.reportSplashActivation(oaid, ecpmFen, adPlatform, new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                finishActivationUpload(true);
                // Success persists both flags: isUploadOppo through finishActivationUpload and
                // isUploadHonorActive here, plus the first-install day.
                UserDataCacheManager.getInstance().setUploadHonorActive();
                UserDataCacheManager.getInstance().setFirstInstallDay(formatCurrentDate());
                Log.d(TAG, "uploadHonorActive: backend success");
            }

            @Override
            public void onFailure(String error) {
                finishActivationUpload(false);
                Log.e(TAG, "uploadHonorActive: backend error=" + error);
            }
        });
    }

    //荣耀次日留存上报
    public static void uploadHonorActiveNextDay(ArrayList<Disposable> mSubscriptions) {
        //是否为荣耀渠道
        if (!isChannel(CHANNEL_HONOR)) {
            return;
        }
        //是否可以上报激活日期
        if (!isCanUploadNextDay()) return;
        //Android 9 及以上
        if (Build.VERSION.SDK_INT < SDK_VERSION_P) return;
        //是否已经 已获取 OAID
        if (TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) return;
        //已上传
        if (UserDataCacheManager.getInstance().isUploadHonorNextDay()) return;
        // Marked done before any request, so if the status query or any later step fails, the
        // retention event is not attempted again.
        UserDataCacheManager.getInstance().setUploadHonorNextDay();
        //是否需要上报数据
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().isUploadCallbackDevice(3)
                .subscribe(new Consumer<CallbackDeviceResp>() {
                    @Override
                    public void accept(CallbackDeviceResp resp) throws Exception {

                        if (!resp.isUpload) {
                            //需要上报数据
                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().uploadCallbackDevice(3).subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    })
                            );
                            //获取监听数据
                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHonorListenerData(3).subscribe(new Consumer<HonorListenerResp>() {
                                        @Override
                                        public void accept(HonorListenerResp health) throws Exception {
                                            //修改监听程序的值
                                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateHonorListener(health.id, 3).subscribe(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) throws Exception {
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                        }
                                                    })
                                            );

                                            //上报数据
                                            mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadHonorData(health, "10003")
                                                    .subscribe(new Consumer<Object>() {
                                                                   @Override
                                                                   public void accept(Object promotionResp) throws Exception {
                                                                   }
                                                               }, new Consumer<Throwable>() {
                                                                   @Override
                                                                   public void accept(Throwable throwable) throws Exception {
                                                                       // This is the only failure logged in this chain; the
                                                                       // status and listener errors are swallowed.
                                                                       Log.e(TAG, "uploadHonorData: error", throwable);
                                                                   }
                                                               }
                                                    )
                                            );
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    })
                            );

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));


    }

    /**
     * Same three-step flow as uploadHonorActiveNextDay, with type code 2 and event code "10002".
     * The gate is the shared isUploadOppoRegister flag, set before sending, so after the first
     * dispatch no register path sends again.
     */
    public static void uploadHonorRegister(ArrayList<Disposable> mSubscriptions) {
        //是否为荣耀渠道
        if (!isChannel(CHANNEL_HONOR)) {
            return;
        }
        //Android 9 及以上
        if (Build.VERSION.SDK_INT < SDK_VERSION_P) return;
        //是否已经 已获取 OAID
        if (TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) return;
        //已上传
        if (UserDataCacheManager.getInstance().isUploadOppoRegister())
            return;
        UserDataCacheManager.getInstance().setUploadOppoRegister();

        //是否需要上报数据
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().isUploadCallbackDevice(2)
                .subscribe(new Consumer<CallbackDeviceResp>() {
                    @Override
                    public void accept(CallbackDeviceResp resp) throws Exception {

                        if (!resp.isUpload) {
                            //需要上报数据
                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().uploadCallbackDevice(2).subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    })
                            );
                            //获取监听数据
                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHonorListenerData(2).subscribe(new Consumer<HonorListenerResp>() {
                                        @Override
                                        public void accept(HonorListenerResp health) throws Exception {
                                            //修改监听程序的值
                                            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateHonorListener(health.id, 2).subscribe(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) throws Exception {
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                        }
                                                    })
                                            );

                                            //上报数据
                                            mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadHonorData(health, "10002")
                                                    .subscribe(new Consumer<Object>() {
                                                                   @Override
                                                                   public void accept(Object promotionResp) throws Exception {
                                                                   }
                                                               }, new Consumer<Throwable>() {
                                                                   @Override
                                                                   public void accept(Throwable throwable) throws Exception {
                                                                       Log.e(TAG, "uploadHonorData: error", throwable);
                                                                   }
                                                               }
                                                    )
                                            );
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    })
                            );

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    //上传荣耀支付成功事件
    public static void uploadHonorPay(ArrayList<Disposable> mSubscriptions) {
        //是否为荣耀渠道
        if (!isChannel(CHANNEL_HONOR)) {
            return;
        }
        //Android 9 及以上
        if (Build.VERSION.SDK_INT < SDK_VERSION_P) return;
        //是否已经 已获取 OAID
        if (TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) return;
        //已上传
        if (UserDataCacheManager.getInstance().isUploadOppoPay())
            return;
        // Shares the isUploadOppoPay flag with uploadVivoPay, and the flag is set before any
        // request, so a failure is not retried.
        UserDataCacheManager.getInstance().setUploadOppoPay();
        //获取用户支付数据
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHonorListenerData(4).subscribe(new Consumer<HonorListenerResp>() {
                    @Override
                    public void accept(HonorListenerResp health) throws Exception {
                        //修改监听程序的值
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateHonorListener(health.id, 4).subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }));

                        //上报数据
                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadHonorData(health, "10004")
                                .subscribe(new Consumer<Object>() {
                                               @Override
                                               public void accept(Object promotionResp) throws Exception {
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   // Payment upload errors print a stack trace instead
                                                   // of going through Log.
                                                   throwable.printStackTrace();

                                               }
                                           }
                                )
                        );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                })
        );
    }

    //小米激活上报：当前渠道直接跳过
    public static void uploadXiao4Active() {
        // Only logs; no request is made and no flag is set.
        Log.d(TAG, "xiaomi_activation_diag skip_upload: flavor=oppo");
    }

    /**
     * Logs the response, then marks the activation uploaded and stores today as the first-install
     * day, whatever resp.success reports.
     */
    private static void onXiao4ActiveResult(XiaoRespData resp) {
        Log.d(TAG, "xiaomi_activation_diag upload_result: success=" + resp.success +
                ", code=" + resp.code + ", failMsg=" + resp.failMsg);
        //设置激活用户状态为已上传
        UserDataCacheManager.getInstance().setUploadXiao4Active();
        //记录首次安装日（自然天）
        String currentDate = formatCurrentDate();
        UserDataCacheManager.getInstance().setFirstInstallDay(currentDate);
    }

    /**
     * Only logs; it leaves the flags as they are, so another attempt remains possible.
     */
    private static void onXiao4ActiveError(Throwable throwable) {
        Log.e(TAG, "xiaomi_activation_diag upload_result: failed", throwable);
    }

    //上传注册数据
    public static void uploadXiao4Register(ArrayList<Disposable> mSubscriptions) {
        // No persisted done flag is read or written here, so each call that passes the channel and
        // OAID checks sends a new request; upRes1's installed-days limit is the only repeat guard.
        if (!isChannel(CHANNEL_XIAOMI)) {
            return;
        }

        String oaid = getOaid();
        String event_time = String.valueOf(System.currentTimeMillis());//事件发生的时间

        //是否具备上传数据条件
        if (TextUtils.isEmpty(oaid)) return;

        // The sign string lists fixed key=value pairs in a set order; the raw OAID is inserted
        // without URI encoding, and the URI-encoded "{}" properties value is appended last.
        String sign_str = "channel_type=xiaomi&is_joint_modeling=0&oaid=" + oaid
                + "&imei=" + "" + "&carrier_id=1576210&capital_id=" + XIAOMI_CAPITAL_ID + "&event=APP_REGISTER" + "&event_time=" + event_time + "&properties=";
        String properties = StringEncode.uriEncode("{}");//对于每个事件的自定义属性，如果为空则为 "{}"
        sign_str += properties
                + "";

        // The sign is the lowercased hex digest of that string, computed with the default locale.
        String sign_result = md5(sign_str).toLowerCase();

        // The arguments are positional and must match the order uploadXiao4Data expects; the
        // properties are sent as a raw "{}" while the signed form used the encoded one.
        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadXiao4Data("", "0", oaid, "",
                        XIAOMI_CARRIER_ID, XIAOMI_CAPITAL_ID, "APP_REGISTER", event_time, "{}", "0", sign_result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XiaoRespData>() {
                    @Override
                    public void accept(XiaoRespData resp) throws Exception {
                        Log.d(TAG, "uploadXiao4Register: success=" + resp.success + ", code=" + resp.code + ", failMsg=" + resp.failMsg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }
}
