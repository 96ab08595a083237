/*
 * Static helpers for random integers from 1 up to a bound, parity, money formatting,
 * registration-time checks against the current clock, and an MD5 hex digest. The registration
 * checks parse yyyy-MM-dd HH:mm:ss in the default time zone and return false when parsing fails,
 * including for null input.
 */
package quamero.rili.a.Utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcUtils {
    public static int getRandom() {
        // 生成6内整数
        double random = Math.random() * (6) + 1;
        // Math.random() lies in [0, 1), so the cast gives 1 through 6 inclusive. The overloads
        // below use the same formula with other bounds.
        int result = (int) random;
        return result;
    }

    /**
     * A max of 0 makes the expression exactly 1, so the result is always 1.
     */
    public static int getRandom(int max) {
        // 生成max内整数
        double random = Math.random() * (max) + 1;
        int result = (int) random;
        return result;
    }

    public static int getRandomByMax(int maxN) {
        // 生成maxN内整数
        double random = Math.random() * (maxN) + 1;
        int result = (int) random;
        return result;
    }

    //判断奇数
    public static boolean isOdd(int i) {
        // i % 2 is -1 for negative odd numbers, so comparing against 0 rather than 1 keeps
        // negatives correct.
        if (i % 2 != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static int getRandom3() {
        // 生成8内整数
        double random = Math.random() * (8) + 1;
        int result = (int) random;
        return result;
    }

    //金额处理
    public static String getFormatGold(float gold) {
        // String.valueOf keeps the float's default form, e.g. 2f becomes "2.0元" and 1.5f becomes
        // "1.5元".
        return String.valueOf(gold) + "元";
    }

    /**
     * 判断是否不是注册当天
     */
    public static boolean isRegisterOfferDay(String registerTime) {
        // SimpleDateFormat instances are not thread-safe, so each call creates its own.
        SimpleDateFormat sdfToutSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfOnlyDay = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        Date beginDate = null;

        try {
            beginDate = sdfToutSeconds.parse(registerTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beginDate == null) {
            return false;
        }
        //如果两天不一致，则返回true
        if (!sdfOnlyDay.format(now).equals(sdfOnlyDay.format(beginDate))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取保留2位小数的钱数
     */
    public static String getTwoPointMoney(float moeny) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Float.toString avoids the float's binary expansion. Then ROUND_DOWN truncates, e.g.
        // 1.239f becomes 1.23, and 1.2f formats as "1.20".
        BigDecimal value = new BigDecimal(Float.toString(moeny));
        value = value.setScale(2, BigDecimal.ROUND_DOWN);
        String moneyStr = decimalFormat.format(value);
        return moneyStr;
    }

    /**
     * 小数点后保留0位
     */
    public static String getZeroPointMoney(float moeny) {

        // DecimalFormat rounds HALF_EVEN by default, e.g. 2.5f gives "2" and 3.5f gives "4".
        DecimalFormat decimalFormat = new DecimalFormat("#");

        String moneyStr = decimalFormat.format(moeny);
        return moneyStr;
    }

    public static boolean isShowInvitation(String registerTime) {

        SimpleDateFormat sdfToutSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;

        try {
            beginDate = sdfToutSeconds.parse(registerTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beginDate != null) {
            //如果是两天内注册
            if (System.currentTimeMillis() - beginDate.getTime() < 48 * 60 * 60 * 1000) {


                return true;
            }
        }
        return false;
    }

    public static boolean isNewRegister(String registerTime) {

        SimpleDateFormat sdfToutSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;

        try {
            beginDate = sdfToutSeconds.parse(registerTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beginDate != null) {
            //如果是十分钟内注册
            if (System.currentTimeMillis() - beginDate.getTime() < 10 * 60 * 1000) {


                return true;
            }
        }
        return false;
    }

    /**
     * MD5加密
     */
    public static String md5(String str) {
        // Null or empty input returns "", the same value as the failure path.
        if (TextUtils.isEmpty(str)) return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0–255 so toHexString never gives an "ffffff"
                // prefix. Padding single digits makes the result always 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

}
