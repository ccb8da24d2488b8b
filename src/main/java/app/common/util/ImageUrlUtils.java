/*
 * Adds OSS image-processing instructions to image URLs, such as watermark, resize, blur and crop.
 * Only URLs whose host ends with OssUtils.DOMAIN are changed. Any other URL, and any input that
 * fails to parse (HttpUrl.parse gives null, whose use then throws), is returned unchanged.
 */
package app.common.util;

import okhttp3.HttpUrl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ImageUrlUtils {
    /**
     * Passed verbatim as the image_ value of the watermark action.
     */
    private static final String watermark = "cGFueGkucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMzA=";

    public static final String PROCESS_PARAM = "x-oss-process";
    public static final String IMAGE_ACTION = "image";
    public static final String RESIZE_ACTION = "resize";

    public static String addDefaultWatermark(String source) {
        return addWatermarkImage(source, watermark);
    }

    public static String addWatermarkImage(String source, String watermark) {
        try {
            HttpUrl sourceUrl = HttpUrl.parse(source);
            String action = String.format(Locale.US, "%2$sx-oss-process=image/watermark,image_%1$s,t_90,g_se,x_50,y_30", watermark, sourceUrl.query() == null ? "?" : "&");
            // Processing is added only when sourceUrl.host() ends with DOMAIN. Any exception returns
            // source unchanged.
            if (sourceUrl.host().endsWith(OssUtils.DOMAIN)) {
                return source + action;
            }
        } catch (Exception e) {
            // ignore
        }
        return source;
    }

    public static String cropToSquare(String source, int size) {
        return cropFill(source, size, size);
    }

    public static String addFitResizeWatermark(String source, String w, String h) {
        try {
            HttpUrl sourceUrl = HttpUrl.parse(source);
            // Positional arguments put h before w in the argument list, but the output reads
            // "h_…,w_…", matching the m_mfit resize.
            String action = String.format(Locale.US, "%4$sx-oss-process=image/resize,m_mfit,h_%1$s,w_%2$s,/watermark,image_%3$s,t_90,g_se,x_50,y_30", h, w, watermark, sourceUrl.query() == null ? "?" : "&");
            if (sourceUrl.host().endsWith(OssUtils.DOMAIN)) {
                return source + action;
            }
        } catch (Exception e) {
            // ignore
        }
        return source;
    }

    public static String resizeWidth(String source, int w) {
        try {
            HttpUrl sourceUrl = HttpUrl.parse(source);
            String action = String.format(Locale.US, "%2$sx-oss-process=image/resize,w_%1$s", w, sourceUrl.query() == null ? "?" : "&");
            if (sourceUrl.host().endsWith(OssUtils.DOMAIN)) {
                return source + action;
            }
        } catch (Exception e) {
            // ignore
        }
        return source;
    }

    public static String blurImage(String source, int percent, int r, int s) {
        try {
            HttpUrl sourceUrl = HttpUrl.parse(source);
            // Scales to percent of the original size first, then blurs with radius r and sigma s.
            String action = String.format(Locale.US, "%4$sx-oss-process=image/resize,p_%1$d/blur,r_%2$d,s_%3$d", percent, r, s, sourceUrl.query() == null ? "?" : "&");
            if (sourceUrl.host().endsWith(OssUtils.DOMAIN)) {
                return source + action;
            }
        } catch (Exception e) {
            // ignore
        }
        return source;
    }

    public static String cropToSquareSimple(String source, int size) {
        return cropFill(source, size, size);
    }

    /**
     * Splits an existing process value on "/" and appends cmd. For example, a null base with
     * "resize,w_1" gives "image/resize,w_1", and "image/resize,w_300" gives
     * "image/resize,w_300/resize,w_1".
     */
    public static String joinImagePath(@androidx.annotation.Nullable String base, @androidx.annotation.NonNull String cmd) {
        List<String> items = new ArrayList<>();
        if (base == null) {
            items.add(IMAGE_ACTION);
            items.add(cmd);
        } else {
            items.addAll(Arrays.asList(base.split("/")));
            items.add(cmd);
        }
        return StringUtils.join(items, "/");
    }

    public static String cropFill(String source, int w, int h) {
        String cmd = String.format(Locale.US, RESIZE_ACTION + ",m_fill,h_%1$d,w_%2$d", h, w);
        try {
            HttpUrl sourceUrl = HttpUrl.parse(source);
            if (sourceUrl.host().endsWith(OssUtils.DOMAIN)) {
                String path = ImageUrlUtils.joinImagePath(sourceUrl.queryParameter(PROCESS_PARAM), cmd);
                // Unlike the appending methods, this merges into any existing x-oss-process value
                // and replaces that single parameter through HttpUrl's builder.
                return sourceUrl.newBuilder().setQueryParameter(PROCESS_PARAM, path).toString();
            }
        } catch (Exception e) {
            // ignore
        }
        return source;
    }
}
