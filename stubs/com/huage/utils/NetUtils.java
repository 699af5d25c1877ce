// Stand-in for the huage framework's com.huage.utils.NetUtils (not served): local network facts
// looked up through java.net (no outside calls are made).
package com.huage.utils;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtils {

    /** Receives the address found by {@link #getOuterIpAddress(IpCallback)}. */
    public interface IpCallback {
        void onIpAddress(String ip);
    }

    /**
     * Reports the address this device shows on its network: the first non-loopback IPv4 address
     * of an interface that is up ("" when there is none). The callback runs on the calling thread.
     */
    public static void getOuterIpAddress(IpCallback callback) {
        String ip = getLocalIpAddress();
        if (callback != null) callback.onIpAddress(ip);
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            LogUtils.i(e.getMessage());
        }
        return "";
    }

    /** The local port the system hands this client for an outgoing socket. */
    public static String getIpPort() {
        try (DatagramSocket socket = new DatagramSocket()) {
            return String.valueOf(socket.getLocalPort());
        } catch (SocketException e) {
            return "";
        }
    }

    /**
     * The hardware address of the first non-loopback interface that reports one, as
     * "aa:bb:cc:dd:ee:ff"; Android's placeholder "02:00:00:00:00:00" when none is readable.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback()) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (SocketException | RuntimeException e) {
            LogUtils.i(e.getMessage());
        }
        return "02:00:00:00:00:00";
    }
}
