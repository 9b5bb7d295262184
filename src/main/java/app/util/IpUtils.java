package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtils {
    /**
     * The phone's IPv4 address as text, e.g. "192.168.1.23": the Wi-Fi address when Wi-Fi has one,
     * otherwise the first non-loopback IPv4 address of any interface, otherwise "".
     */
    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getIpAddress() != 0) {
            return Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No readable interface: no address.
        }
        return "";
    }
}
