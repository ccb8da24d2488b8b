package com.rentedex.app.util;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * Builds OSS image-processing URLs. A URL that fails to parse, or whose host does not end in
 * "aliyuncs.com", comes back unchanged.
 */
public class AliOssImageUtils {

    /**
     * 图片模糊处理
     *
     * @param url      图片地址
     * @param r        半径
     * @param s        正态分布的标准差
     * @return OSS模糊处理后地址
     */
    public static String blur(String url, int r, int s) {
        // Example: blur(u, 3, 2) appends "?x-oss-process=image/blur,r_3,s_2".
        String formattedUrl = url;
        try {
            HttpUrl httpUrl = HttpUrl.get(url);
            String parameter =
                    String.format(Locale.US,"?x-oss-process=image/blur,r_%1$d,s_%2$d", r, s);
            String ossSuffix = "aliyuncs.com";
            if (httpUrl.host().endsWith(ossSuffix)) {
                // The suffix starts with '?', so the URL is expected to carry no query already.
                formattedUrl = url + parameter;
            }
        } catch (Exception ignore) {
        }
        return formattedUrl;
    }

    /**
     * 图片缩放（指定一边长度）
     * @param url           图片地址
     * @param width         参考宽度
     */
    public static String resizeWidth(String url, int width) {
        // %s prints the int the same as %d would; Locale.US keeps the digits ASCII.
        String parameter =
                String.format(Locale.US,"?x-oss-process=image/resize,w_%1$s", width);
        String formattedUrl = url;
        try {
            HttpUrl httpUrl = HttpUrl.get(url);
            String ossSuffix = "aliyuncs.com";
            if (httpUrl.host().endsWith(ossSuffix)) {
                formattedUrl = url + parameter;
            }
        } catch (Exception ignore) {
        }
        return formattedUrl;
    }

    /**
     * 图片中心等比例缩放并裁剪
     *
     * @param url      图片地址
     * @param sideSize 边长度
     * @return OSS中心裁剪后地址
     */
    public static String square(String url, int sideSize) {
        return rect(url, sideSize, sideSize);
    }

    /**
     * 图片中心等比例缩放并裁剪
     *
     * @param url  图片地址
     * @param size 边长
     * @return OSS中心裁剪后地址
     */
    public static String rect(String url, int size) {
        return rect(url, size, size);
    }

    /**
     * 图片中心等比例缩放并裁剪
     *
     * @param url    图片地址
     * @param width  宽度
     * @param height 高度
     * @return OSS中心裁剪后地址
     */
    public static String rect(String url, int width, int height) {
        // Height comes first: rect(u, 200, 100) appends
        // "?x-oss-process=image/resize,m_fill,h_100,w_200".
        String parameter =
                String.format(Locale.US,"?x-oss-process=image/resize,m_fill,h_%1$d,w_%2$d", height,
                        width);
        String formattedUrl = url;
        try {
            HttpUrl httpUrl = HttpUrl.get(url);
            String ossSuffix = "aliyuncs.com";
            if (httpUrl.host().endsWith(ossSuffix)) {
                formattedUrl = url + parameter;
            }
        } catch (Exception ignore) {
        }
        return formattedUrl;
    }
}
