/*
 * Builds and sends uploads to the public OSS bucket. It holds one lazily created shared client,
 * builds object keys (a date plus UUID file name, optionally prefixed by the signed-in user's id
 * and a folder), creates put requests from Uris or byte arrays, and turns keys into public URLs.
 * uploadTestObject and putObjectAsync read the client field directly, so getClient must have run
 * before them.
 */
package app.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rentedex.app.MyApp;
import com.rentedex.app.bean.UserBasicInfo;
import com.rentedex.app.bean.UserInfoManager;

import app.oss.auth.FederationTokenProvider;
import app.util2.UriPathResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class OssUtils {
    public static OSS client;

    public static final String ALBUM_DIR = "album";
    public static final String MOMENT_DIR = "moment";

    public static final String BUCKET = "public-bucket";
    public static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    public static final String BUCKET_URL = "http://public-bucket.example";
    public static final String DOMAIN = "aliyuncs.com";

    /**
     * Lazily creates the single shared client under the class lock, so concurrent first calls
     * build only one client.
     */
    public static synchronized OSS getClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    /**
     * Returns the client without creating it, so the result is null before the first getClient.
     */
    public static synchronized OSS peekClient() {
        return client;
    }

    public static OSS createClient() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        FederationTokenProvider credentialProvider = new FederationTokenProvider();
        // Credentials come from FederationTokenProvider rather than fixed keys passed here.
        return new OSSClient(MyApp.getAppInstance(), ENDPOINT, credentialProvider, conf);
    }

    /**
     * The text after the last dot, so "a.tar.gz" gives "gz" and "a." gives "". Only the last path
     * segment is looked at; a name without a dot, or null or empty, gives "".
     */
    public static String getFileExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int lastDot = fileName.lastIndexOf(".");
            int lastSlash = fileName.lastIndexOf("/");
            if (lastDot > lastSlash) {
                return fileName.substring(lastDot + 1);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String buildPublicUrl(String objectKey) {
        // Joins with "/", so a key "42/album/x.jpg" maps to BUCKET_URL + "/42/album/x.jpg".
        return BUCKET_URL + "/" + objectKey;
    }

    public static void uploadTestObject(String filePath) {
        PutObjectRequest put = new PutObjectRequest(BUCKET, "test", filePath);
        put.setProgressCallback(new UploadProgressLogger());
        client.asyncPutObject(put, new UploadCompletedCallback());
    }

    /**
     * Returns the text after the last "/" of the Uri path, or the whole path when it has no slash,
     * or "" when the path is empty or null.
     */
    public static String getUriFileName(Uri uri) {
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            int s = path.lastIndexOf("/");
            if (s >= 0) {
                return path.substring(s + 1);
            } else {
                return path;
            }
        } else {
            return "";
        }
    }

    public static String buildActivityObjectKey(String fileName) {
        return buildUserObjectKey("activity/", fileName);
    }

    /**
     * Folder must carry its own trailing slash. With user id 42, ("album/", "x.jpg") gives
     * "42/album/x.jpg"; with no signed-in user, it gives "album/x.jpg".
     */
    public static String buildUserObjectKey(String folder, String fileName) {
        UserBasicInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null) return folder + fileName;
        return userInfo.getId() + "/" + folder + fileName;
    }

    public static String buildAlbumObjectKey(String fileName) {
        return buildUserObjectKey(ALBUM_DIR + "/", fileName);
    }

    public static String buildObjectKey(String folder, String subFolder, String fileName) {
        // Only the folder gets a slash added, so subFolder needs its own: ("moment", "a/",
        // "b.jpg") gives "moment/a/b.jpg".
        return folder + "/" + subFolder + fileName;
    }

    public static String getUriExtension(Uri uri) {
        // Resolves the Uri to a file path first, so the extension comes from that path and not
        // from the content MIME type.
        String file = UriPathResolver.resolvePath(MyApp.getAppInstance(), uri);
        return getFileExtension(file);
    }

    public static String buildUniqueKeyFromUri(Uri uri) {
        String extension = getUriExtension(uri);
        return generateUniqueName(extension);
    }

    /**
     * Produces an 8-digit yyyyMMdd stamp followed by 32 hex characters from a dashless UUID, plus
     * "." and the extension when one is given. An empty extension adds no trailing dot.
     */
    public static String generateUniqueName(String extension) {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        String time = s.format(c.getTime());
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return TextUtils.isEmpty(extension) ? (time + uuid) : (time + uuid + "." + extension);
    }

    public static PutObjectRequest createRequestFromUri(Context context, Uri uri, String folder) {
        try {
            // Reads the whole content into memory before building the request. Null is returned
            // when the resolver gives no stream or reading fails.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            byte[] bytes = readStream(in);
            String fileKey = generateUniqueName(getUriExtension(uri));
            String objectKey = buildUserObjectKey(folder, fileKey);
            return new PutObjectRequest(BUCKET, objectKey, bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always files the bytes under the album folder, prefixed by the user id when someone is
     * signed in.
     */
    public static PutObjectRequest createRequestFromBytes(Context context, byte[] bytes, String fileNameExtension) {
        String fileKey = generateUniqueName(fileNameExtension);
        String objectKey = buildAlbumObjectKey(fileKey);
        return new PutObjectRequest(BUCKET, objectKey, bytes);
    }

    public static PutObjectRequest createRequestFromUriAutoKey(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            byte[] bytes = readStream(in);
            return createRequestFromBytes(context, bytes, getUriExtension(uri));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putObjectAsync(String objectKey, byte[] bytes, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, bytes);
        request.setProgressCallback(new UploadProgressLogger());
        // The caller's callback is wrapped in OssCallbackAdapter, and progress goes to
        // UploadProgressLogger.
        client.asyncPutObject(request, new OssCallbackAdapter(callback));
    }

    /**
     * Copies the stream in 1 KiB chunks until read returns -1. Both streams are closed in the
     * finally block even when reading throws. Close errors are printed rather than rethrown, while
     * a read error still propagates to the caller.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] temp = new byte[1024];
            while (true) {
                int read = in.read(temp);
                if (read == -1) break;
                os.write(temp, 0, read);
            }
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }
}
