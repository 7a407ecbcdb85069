/*
 * Helpers for a weather service: they build a request URL signed with HMAC-SHA1, queue a plain
 * string request through RequestManager, and turn numeric wind and weather codes into Chinese
 * labels. buildSignedUrl signs, with hmacSha1, the URL that carries the full app id, then appends
 * the escaped signature to the URL that carries the shortened id. The two label methods are
 * independent lookups with no shared state.
 */
package com.ixdaro.wxyd.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixdaro.wxyd.utils.alipay.Base64;
import com.ixdaro.wxyd.utils.http.RequestManager;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WeatherUtils {

    // 用完整appid的地址计算HmacSHA1签名，再拼到只含appid前6位的地址上
    public static String buildSignedUrl(String areaId, String type, String date) {
        String appId = "YOUR_APP_ID";
        String privateKey = "YOUR_PRIVATE_KEY";
        String rawUrl = String.format("http://open.weather.com.cn/data/?areaid=%s&type=%s&date=%s&appid=%s", areaId, type, date, appId);
        // The Base64 text of the HMAC-SHA1 digest of the complete URL, keyed with privateKey.
        String key = hmacSha1(rawUrl, privateKey);
        // hmacSha1 returns null when the algorithm or key is rejected, and in that case this
        // method returns null too.
        if (key == null) {
            return null;
        }
        // substring(0, 6) throws StringIndexOutOfBoundsException if the id is shorter than six
        // characters.
        String signedUrl = String.format("http://open.weather.com.cn/data/?areaid=%s&type=%s&date=%s&appid=%s", areaId, type, date, appId.substring(0, 6));
        // The signature text is URL-encoded for use as a query value; the one-argument encode uses
        // the platform default charset.
        return signedUrl + "&key=" + URLEncoder.encode(key);
    }

    public static void requestLocation(Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        // The response body is delivered to the listener as a String, and the request is queued
        // with the given tag.
        StringRequest request = new StringRequest("http://61.4.185.48:81/g/",
                listener, errorListener);
        RequestManager.addRequest(request, tag);
    }

    public static String hmacSha1(String value, String key) {
        String type = "HmacSHA1";
        Mac mac = null;
        // Stays null when either of the two caught exceptions occurs; they are only logged.
        String result = null;
        try {
            // The key's bytes use the platform default charset, as does value.getBytes below.
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, type);
            mac = Mac.getInstance(type);
            mac.init(signingKey);
            // doFinal returns the 20-byte HMAC-SHA1 result, which is then Base64-encoded.
            result = Base64.encode(mac.doFinal(value.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String windDirection(String wd) {
        String windDirection = "";
        // parseInt throws NumberFormatException on a null or non-numeric code; codes outside 0 to
        // 8 leave the empty string.
        switch (Integer.parseInt(wd)) {
            case 0:
                windDirection = "无持续风向";
                break;
            case 1:
                windDirection = "东北风";
                break;
            case 2:
                windDirection = "东风";
                break;
            case 3:
                windDirection = "东南风";
                break;
            case 4:
                windDirection = "南风";
                break;
            case 5:
                windDirection = "西南风";
                break;
            case 6:
                windDirection = "西风";
                break;
            case 7:
                windDirection = "西北风";
                break;
            case 8:
                windDirection = "北风";
                break;
        }
        return windDirection;
    }

    public static String weatherDescription(String state) {
        // Codes match only as exact two-character strings, so "0" does not match "00"; null and
        // unlisted codes, such as 32 to 52, fall through to "未知".
        if ("00".equals(state)) {
            return "晴";
        } else if ("01".equals(state)) {
            return "多云";
        } else if ("02".equals(state)) {
            return "阴";
        } else if ("03".equals(state)) {
            return "阵雨";
        } else if ("04".equals(state)) {
            return "雷阵雨";
        } else if ("05".equals(state)) {
            return "雷阵雨伴有冰雹";
        } else if ("06".equals(state)) {
            return "雨夹雪";
        } else if ("07".equals(state)) {
            return "小雨";
        } else if ("08".equals(state)) {
            return "中雨";
        } else if ("09".equals(state)) {
            return "大雨";
        } else if ("10".equals(state)) {
            return "暴雨";
        } else if ("11".equals(state)) {
            return "大暴雨";
        } else if ("12".equals(state)) {
            return "特大暴雨";
        } else if ("13".equals(state)) {
            return "阵雪";
        } else if ("14".equals(state)) {
            return "小雪";
        } else if ("15".equals(state)) {
            return "中雪";
        } else if ("16".equals(state)) {
            return "大雪";
        } else if ("17".equals(state)) {
            return "暴雪";
        } else if ("18".equals(state)) {
            return "雾";
        } else if ("19".equals(state)) {
            return "冻雨";
        } else if ("20".equals(state)) {
            return "沙尘暴";
        } else if ("21".equals(state)) {
            return "小到中雨";
        } else if ("22".equals(state)) {
            return "中到大雨";
        } else if ("23".equals(state)) {
            return "大到暴雨";
        } else if ("24".equals(state)) {
            return "暴雨到大暴雨";
        } else if ("25".equals(state)) {
            return "大暴雨到特大暴雨";
        } else if ("26".equals(state)) {
            return "小到中雪";
        } else if ("27".equals(state)) {
            return "中到大雪";
        } else if ("28".equals(state)) {
            return "大到暴雪";
        } else if ("29".equals(state)) {
            return "浮尘";
        } else if ("30".equals(state)) {
            return "扬沙";
        } else if ("31".equals(state)) {
            return "强沙尘暴";
        } else if ("53".equals(state)) {
            return "霾";
        } else if ("99".equals(state)) {
            return "未知";
        }
        return "未知";
    }
}
