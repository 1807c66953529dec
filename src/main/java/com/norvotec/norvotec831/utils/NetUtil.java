package com.norvotec.norvotec831.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络信息
 */
public class NetUtil {

    /**
     * 本机 IPv4 地址（不含回环地址），取不到时为 ""
     */
    public static String getLocalIp() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order. A null interface
            // list throws inside the try, so the method returns "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
