package com.evvevex.enterprise.module.downloadAndUpload.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
    /**
     * UTF-8 form encoding for a query value, e.g. "/a b/c.txt" gives "%2Fa+b%2Fc.txt"; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * A base URL to put in front of a path: "http://" is added when there is no scheme and a
     * trailing "/" is dropped, e.g. "proxy.example/" gives "http://proxy.example"; null gives "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim();
        if (!result.isEmpty() && !result.contains("://")) {
            result = "http://" + result;
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
