/*
 * Answers connectivity questions through Android system services and fetches text over plain HTTP.
 * isNetworkAvailable and getNetworkType read the active network; getWifiDetails reads the Wi-Fi
 * DHCP data, and getServerUrl turns its gateway address into a base URL. fetchText performs a
 * blocking GET with fixed timeouts and returns the whole body as a string.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtils {

    private static int networkType = -1;

    /**
     * Keeps the raw DHCP integers and SSID; only the gateway and SSID are exposed.
     */
    public static class WifiDetails {
        private int ipAddress;
        private int netmask;
        private int gateway;
        private String ssid;

        public WifiDetails(int ipAddress, int netmask, int gateway, String ssid) {
            this.ipAddress = ipAddress;
            this.netmask = netmask;
            this.gateway = gateway;
            this.ssid = ssid;
        }

        public String getGatewayAddress() {
            return Formatter.formatIpAddress(gateway);
        }

        public String getSsid() {
            return ssid;
        }
    }

    /**
     * Returns true only when a connectivity manager exists and reports an active network that is
     * available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
    }

    private static boolean checked = false;

    // -1 未知网络
    // 1 WIFI网络
    // 2 移动网络（非cmnet）
    // 3 移动网络（cmnet或无附加信息）
    public static int getNetworkType(Context context) {
        int netType = -1;
        // Unlike isNetworkAvailable, the manager result is used without a null check.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            // Mobile networks split on their extra info: "cmnet" in any letter case or no info
            // gives 3, any other text gives 2; Wi-Fi gives 1 and every other type stays -1.
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
                    if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                } else {
                    netType = 3;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    static int cachedNetworkType = -1;

    /**
     * Reads DHCP and connection info without null checks, so it needs a WifiManager from the given
     * context.
     */
    public static WifiDetails getWifiDetails(Context c) {
        WifiManager mgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = mgr.getDhcpInfo();
        WifiInfo wifiInfo = mgr.getConnectionInfo();
        WifiDetails wifiDetail = new WifiDetails(dhcpInfo.ipAddress, dhcpInfo.netmask, dhcpInfo.gateway, wifiInfo.getSSID());
        return wifiDetail;
    }

    public static String getServerUrl(Context c) {
        WifiDetails wifiDetails = getWifiDetails(c);
        String gatewayAddress = wifiDetails.getGatewayAddress();
        return "http://" + gatewayAddress + ":8008";
    }

    /**
     * Blocks the calling thread; URI syntax, connection and read errors propagate to the caller.
     */
    public static String fetchText(String url) throws Exception {
        BufferedReader in = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.useragent", "android");

            HttpParams httpParams = httpClient.getParams();
            // Waits at most 3000 ms to connect and 5000 ms between reads before throwing.
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            HttpGet httpRequest = new HttpGet();
            httpRequest.setHeader("Content-Type", "text/plain; charset=utf-8");
            URI uri = new URI(url);
            httpRequest.setURI(uri);
            // The status code is not checked, so an error page body is returned like any other
            // text.
            HttpResponse response = httpClient.execute(httpRequest);
            in = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                // A line separator is appended after every line, so "a\nb" comes back as "a" + NL
                // + "b" + NL, and an empty body gives "".
                sb.append(line + NL);
            }
            in.close();
            String page = sb.toString();
            return page;
        } finally {
            // A close failure here is only logged, so it never hides the result or an earlier
            // exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.d("BBB", e.toString());
                }
            }
        }
    }
}
