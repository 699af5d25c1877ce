/*
 * Finds the device's IPv4 address, a hardware address, a free UDP port and any public address its
 * interfaces hold. The getters share helpers: interfaces lists every NetworkInterface,
 * allAddresses keeps the addresses of interfaces that are up, and isPublic filters them. The
 * synchronous getters catch their failures and fall back step by step to "". getOuterIpAddress
 * scans on a new thread and answers through a main-looper Handler.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The device's own network addresses, sent with logins, orders and the driver sign-up link. All
 * of them are read on the device; nothing is asked of an outside server.
 */
public class NetworkUtils {

    /**
     * Answers getOuterIpAddress.
     */
    public interface IpAddrCallback {
        /**
         * @param ipAddr the public address, or "" when the device doesn't hold one
         */
        void ipAddr(String ipAddr);
    }

    /**
     * The IPv4 address of the active network (Wi-Fi or mobile), else of any interface that is up,
     * or "" when offline.
     */
    public static String getIpAddress(Context context) {
        // getActiveNetwork needs API 23 (M). Older devices and a null context go straight to the
        // interface scan below.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                Network network = cm == null ? null : cm.getActiveNetwork();
                LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
                if (properties != null) {
                    for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                        InetAddress address = linkAddress.getAddress();
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (SecurityException e) {
                // A permission failure falls through to the interface scan.
                e.printStackTrace();
            }
        }
        // Also reached when the active network had no IPv4 address. This scan also skips
        // link-local addresses such as 169.254.x.x.
        for (InetAddress address : allAddresses()) {
            if (address instanceof Inet4Address && !address.isLoopbackAddress()
                    && !address.isLinkLocalAddress()) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    /**
     * The Wi-Fi hardware address as "AA:BB:CC:DD:EE:FF", else that of another interface, or ""
     * when the system hides it.
     */
    public static String getMacAddress() {
        try {
            // wlan0 is tried first. Other non-loopback interfaces are tried only when it is
            // missing or reports no address.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            String mac = wlan == null ? "" : format(wlan.getHardwareAddress());
            if (!mac.isEmpty()) {
                return mac;
            }
            for (NetworkInterface ni : interfaces()) {
                if (!ni.isLoopback()) {
                    mac = format(ni.getHardwareAddress());
                    if (!mac.isEmpty()) {
                        return mac;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A free local port, as the system hands it out for the next outgoing connection, or "" when
     * no socket can be opened.
     */
    public static String getIpPort() {
        // The socket binds any free port and is closed on leaving the block, so the port returned
        // is no longer held.
        try (DatagramSocket socket = new DatagramSocket()) {
            return String.valueOf(socket.getLocalPort());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks for a public (not private, link-local or loopback) address held by one of the
     * device's interfaces, e.g. on mobile data, and answers on the main thread. Behind a router
     * the answer is "", and callers fall back to getIpAddress.
     */
    public static void getOuterIpAddress(final IpAddrCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String outer = "";
                // Each public address overwrites outer, but only an IPv4 address stops the loop.
                // The result is therefore the first public IPv4 address, else the last public IPv6
                // one, else "".
                for (InetAddress address : allAddresses()) {
                    if (isPublic(address)) {
                        outer = address.getHostAddress();
                        // IPv6 addresses carry a "%interface" scope suffix.
                        int scope = outer.indexOf('%');
                        if (scope > 0) {
                            outer = outer.substring(0, scope);
                        }
                        if (address instanceof Inet4Address) {
                            break;
                        }
                    }
                }
                final String result = outer;
                // The callback always runs on the main thread, also when the answer is "".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.ipAddr(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The java.net checks drop loopback, link-local, site-local, wildcard and multicast addresses;
     * the byte tests then drop two ranges those checks miss.
     */
    private static boolean isPublic(InetAddress address) {
        if (address.isLoopbackAddress() || address.isLinkLocalAddress() || address.isSiteLocalAddress()
                || address.isAnyLocalAddress() || address.isMulticastAddress()) {
            return false;
        }
        // The raw address has 4 bytes for IPv4 and 16 for IPv6. Bytes are signed, hence & 0xff. &
        // 0xc0 keeps the top two bits of the second octet, so 100.64 to 100.127 give 64 and are
        // rejected, while 100.128 gives 128 and passes. & 0xfe clears the lowest bit, so first
        // bytes fc and fd both match.
        byte[] b = address.getAddress();
        if (b.length == 4) {
            // 100.64.0.0/10 is the carriers' shared (CGNAT) range, not reachable from outside.
            return !((b[0] & 0xff) == 100 && (b[1] & 0xc0) == 64);
        }
        // fc00::/7 holds unique local IPv6 addresses.
        return (b[0] & 0xfe) != 0xfc;
    }

    /**
     * The addresses of all interfaces that are up.
     */
    private static List<InetAddress> allAddresses() {
        List<InetAddress> result = new ArrayList<>();
        try {
            for (NetworkInterface ni : interfaces()) {
                if (ni.isUp()) {
                    result.addAll(Collections.list(ni.getInetAddresses()));
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getNetworkInterfaces can return null when there are no interfaces; an empty list lets
     * callers loop without a null check.
     */
    private static List<NetworkInterface> interfaces() throws SocketException {
        Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
        return all == null ? new ArrayList<NetworkInterface>() : Collections.list(all);
    }

    private static String format(byte[] mac) {
        if (mac == null || mac.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // %02X prints a byte as unsigned in two uppercase digits, so byte -1 gives "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
