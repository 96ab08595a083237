package com.garlatix.almanac.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URI encoding in UTF-8, with spaces as %20.
 */
public final class StringEncode {
    private StringEncode() {
    }

    public static String uriEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
