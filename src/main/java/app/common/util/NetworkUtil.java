/*
 * Checks the device's connectivity through ConnectivityManager and TelephonyManager, and finds a
 * local IP address. getNetworkStatus combines the active network's state with hasInternetAccess, a
 * real HTTP connect attempt, into one of four status codes. Because of that connect,
 * getNetworkStatus blocks for up to the connect timeout. The other checks only read the active
 * NetworkInfo and do no I/O.
 */
package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetworkUtil {

    //网络状态定义
    public static int STATUS_CONNECTED = 1;
    public static int STATUS_NO_INTERNET = 2;
    public static int STATUS_DISCONNECTED = 3;
    public static int STATUS_ERROR = 4;

    /**
     * The order of checks matters. With no manager or no active network, the method falls through
     * to STATUS_ERROR, not STATUS_DISCONNECTED. A network that is available and connected is then
     * probed over HTTP. Run on the main thread, the probe throws NetworkOnMainThreadException.
     * That is not an IOException, so it reaches this catch and also yields STATUS_ERROR.
     */
    public static int getNetworkStatus(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // 可用网络的信息
                    if (activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
                        // 检测是否能够上网，因为有些设备连接wifi能够连接上但是如果没网也是不能够上网
                        if (hasInternetAccess()) {
                            return STATUS_CONNECTED;
                        } else {
                            return STATUS_NO_INTERNET;
                        }
                    } else {
                        return STATUS_DISCONNECTED;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return STATUS_ERROR;
    }

    /**
     * 获取本地IP函数
     */
    public static String getLocalIpAddress() {
        // Stays empty when no non-loopback address exists. Otherwise the last one seen across all
        // interfaces wins, and it may be IPv4 or IPv6.
        String ip = "";
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 判断是否是移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // True whenever an active network exists and reports itself available; being connected is
        // not checked here.
        return !(networkinfo == null || !networkinfo.isAvailable());
    }

    /**
     * 判断是否是wifi
     */
    public static boolean isWifiNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // && binds tighter than ||, so this is true when the active network is CONNECTED, or when
        // the telephony network type is UMTS, whatever the active network's state.
        return info != null && cm.getActiveNetworkInfo().getState()
                == android.net.NetworkInfo.State.CONNECTED
                || (mTelephony != null ? mTelephony.getNetworkType() : 0)
                == TelephonyManager.NETWORK_TYPE_UMTS;

    }

    /**
     * 判断是否是2G网络
     */
    public static boolean isTwoGNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE); // 获取网络服务
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        // Only the EDGE, GPRS and CDMA subtypes count as 2G; any other subtype, or no active
        // network, gives false.
        return network != null && (network.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                || network.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                || network.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA);
    }

    /**
     * Counts the internet as reachable once a TCP connection to a fixed public HTTP URL opens
     * within 3000 ms. No request is read, and no read timeout is set.
     */
    public static boolean hasInternetAccess() {
        URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL("http://www.baidu.com");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.connect();
            return true;// 说明连上了网络
        } catch (IOException e) {
            return false;
        } finally {
            // 网络请求之后一定要disconnect
            if (conn != null) {
                // The finally block runs after either return, so the connection is always
                // released.
                conn.disconnect();
            }
        }
    }


}
