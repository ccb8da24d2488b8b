/*
 * Glide setup for the app, split into components and options. registerComponents sends Glide's URL
 * loads through an OkHttp client built by the nested factory, which uses the platform's default
 * trust managers and 20-second timeouts. It also adds a decode path from InputStream or ByteBuffer
 * to FileBridge, then a transcode step to GifDrawable, using a private temporary directory.
 * applyOptions sets the disk cache location, the bitmap pool and memory cache sizes, and ARGB_8888
 * as the default decode format.
 */
package com.rentedex.app.glide;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import app.gif.BufferFileDecoder;
import app.gif.FileBridge;
import app.gif.GifDrawableTranscoder;
import app.gif.FileBridgeDecoder;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import pl.droidsonroids.gif.GifDrawable;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        // replace drops Glide's default loaders for GlideUrl to InputStream, so every URL load
        // uses this OkHttp client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(SslOkHttpClientFactory.createClient()));
        registerTempCacheLoaders(glide, registry);
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Apply options to the builder here.
        //设置缓存目录和大小
        String sdCardDir;
        //判断SD卡是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The disk cache goes in the external cache directory when external storage is mounted,
        // and otherwise in internal app cache.
        if (sdCardExist) {
            //获取外部缓存目录
            sdCardDir = context.getExternalCacheDir().getPath();
        } else {
            sdCardDir = context.getCacheDir().getPath();
        }
        // 20 * 1024 * 1024 is 20,971,520 bytes of reusable bitmaps.
        builder.setBitmapPool(new LruBitmapPool(20 * 1024 * 1024));
        // 600 * 1024 * 1024 is 629,145,600 bytes, still within int range.
        builder.setDiskCache(new DiskLruCacheFactory(sdCardDir, 600 * 1024 * 1024));

        //设置默认图片解码格式
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

        //设置默认内存缓存大小
        builder.setMemoryCache(new LruResourceCache(60 * 1024 * 1024));
    }

    /**
     * Returning false stops Glide from scanning the manifest for modules, so this annotated module
     * is the only configuration source.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // boolean allows the app to enable manifest parsing.
        // Glide's built in manifest parsing will be disabled.
        return false;
    }

    /**
     * 注册经临时缓存目录解码的解码器和转码器
     */
    private void registerTempCacheLoaders(@NonNull Glide glide, @NonNull Registry registry) {
        // getDir with mode 0 (MODE_PRIVATE) returns, creating it if absent, an app-private
        // directory whose name gets the "app_" prefix.
        FileBridgeDecoder tempCacheDecoder =
                new FileBridgeDecoder(glide,
                        glide.getContext().getDir("glide_temp", 0));

        // append puts these decoders after Glide's built-in ones for the same data types; the
        // transcoder lets a request ask for GifDrawable output from a decoded FileBridge.
        registry.append(InputStream.class, FileBridge.class, tempCacheDecoder)
                .append(ByteBuffer.class, FileBridge.class,
                        new BufferFileDecoder(tempCacheDecoder))
                .register(FileBridge.class, GifDrawable.class,
                        new GifDrawableTranscoder());
    }

    /**
     * Builds the OkHttp client used by registerComponents; each call makes a new client.
     */
    public static class SslOkHttpClientFactory {

        public static OkHttpClient createClient() {
            try {
                // Use the platform's default trust manager
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory with the system's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp's builder takes the trust manager together with the socket factory; the
                // first one from the default factory is cast and passed in.
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
                //设置超时
                builder.connectTimeout(20L, TimeUnit.SECONDS);
                // Connect, read and write timeouts are each 20 seconds.
                builder.readTimeout(20L, TimeUnit.SECONDS);
                builder.writeTimeout(20L, TimeUnit.SECONDS);
                return builder.build();
            } catch (Exception e) {
                // Checked security exceptions are wrapped as unchecked, so setup failures surface
                // from registerComponents.
                throw new RuntimeException(e);
            }
        }
    }
}
