/*
 * Builds the app's single Retrofit instance on an OkHttp client with certificate pinning, fixed
 * timeouts, logging and a header interceptor, and keeps it in a synchronised companion singleton.
 * init must run once before create or service, which both read the stored instance. Each request
 * passes the logging interceptor and then HeaderInterceptor, which adds headers computed once at
 * construction plus login cookies chosen by a per-request internalAuthType marker header.
 */
package app.http

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import app.core.GlobalInfo
import app.http.livedata.LiveDataCallAdapterFactory
import app.launch.Navigator
import androidx.collection.ArrayMap
import com.rentedex.app.MyApp
import com.rentedex.app.bean.UserInfoManager
import io.reactivex.ObservableTransformer
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.io.InputStream
import java.net.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * retrofit client
 */
class RetrofitClient(context: Context) {
    private val retrofit: Retrofit
    /**
     * Computed once in init; if it is empty, HeaderInterceptor leaves the request's own User-Agent
     * alone.
     */
    private val userAgent: String
    /**
     * Filled once from GlobalInfo's appInfo, so values that change later are not picked up by this
     * client.
     */
    private val commonHeaders: Map<String, String>

    private fun schedulersTransformer(): ObservableTransformer<String, String> {
        return SchedulersTransformer
    }

    private fun createCommonHeaders(): Map<String, String> {
        val commonHeaders: MutableMap<String, String> = HashMap()
        val appInfo = GlobalInfo.get().appInfo
        commonHeaders["Px-Platform"] = "Android"
        commonHeaders["Px-Channel"] = appInfo.channel
        commonHeaders["Px-Version"] = appInfo.version
        commonHeaders["Px-Version-Code"] = appInfo.versionCode.toString()
        commonHeaders["Px-Device-Id"] = appInfo.utdid
        commonHeaders["Px-System-Info"] = "Android " + Build.VERSION.RELEASE
        commonHeaders["Px-System-Api"] = Build.VERSION.SDK_INT.toString()
        return commonHeaders
    }

    private fun createUserAgent(): String {
        val appInfo = GlobalInfo.get().appInfo
        // Format:
        // Nimbus/{version} (Linux; {systemInfo}; {deviceInfo})
        val userAgent = "Nimbus/" + appInfo.version +
                " (Linux; " + appInfo.systemInfo + "; " + appInfo.deviceInfo + ")"
        // Device and system info may contain characters that OkHttp rejects in header values,
        // hence the escaping.
        return escapeNonAscii(userAgent)
    }

    /**
     * Loads each stream as an X.509 certificate into a freshly emptied key store under its index
     * ("0", "1", and so on) as alias, then initialises a TLS SSLContext whose trust managers use
     * only that store. Any exception is printed and swallowed, and the finally block closes every
     * stream.
     */
    fun setCertificates(vararg certificates: InputStream?) {
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null)
            for ((index, certificate) in certificates.withIndex()) {
                keyStore.setCertificateEntry(index.toString(), certificateFactory.generateCertificate(certificate))
                try {
                    certificate?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val sslContext = SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            for (certificate in certificates) {
                try {
                    certificate?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    class HeaderInterceptor(val client: RetrofitClient) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            //获取request的创建者builder
            var requiredAuthType = request.header("internalAuthType")
            if (requiredAuthType == null) requiredAuthType = ""
            val builder = request.newBuilder()
            // builder.header replaces rather than appends, so a caller-set header with one of
            // these names is overwritten.
            for ((key, value) in client.commonHeaders) {
                builder.header(key, value)
            }
            if (requiredAuthType.isNotEmpty()) {
                var authType = 0
                try {
                    // A non-numeric value leaves authType at 0, which createAuthHeaders maps to no
                    // headers; for example, "abc" strips the marker and sends no cookie.
                    authType = requiredAuthType.toInt()
                } catch (e: Exception) {
                }
                builder.removeHeader("internalAuthType")
                val userHeaders = createAuthHeaders(authType)
                for ((key, value) in userHeaders) {
                    builder.header(key, value)
                }
            }
            if (client.userAgent.isNotEmpty()) {
                builder.removeHeader("User-Agent").header("User-Agent", client.userAgent)
            }
            //根据上面的builder创建新的request
            val requestNew = builder.build()
            return chain.proceed(requestNew)
        }
    }

    companion object {
        // 连接超时时间
        const val CONNECT_TIMEOUT_SECONDS = 6L

        // 读取超时时间
        const val READ_TIMEOUT_SECONDS = 6L

        // 写入超时时间
        const val WRITE_TIMEOUT_SECONDS = 12L
        private const val DOMAIN = "service.example"
        private const val PIN_HASH = "sha256/X2OCMXiLFez8LZyNj6DFuMnECn8eN1NBL211Beq+JBc="

        /**
         * 获取 单例引用
         */
        @JvmStatic
        @get:Synchronized
        @set:Synchronized
        var instance: RetrofitClient? = null

        @JvmStatic
        fun <T> create(service: Class<T>): T {
            // With no instance, the !! throws a NullPointerException, so init must have been
            // called first.
            return instance?.retrofit!!.create(service)
        }

        @JvmStatic
        fun <T> service(service: Class<T>): T = create(service)

        @JvmStatic
        fun escapeNonAscii(userAgent: String?): String {
            val length = userAgent?.length ?: 0
            if (userAgent == null || length == 0) {
                return ""
            }
            val encodedUA = StringBuffer()
            for (i in 0 until length) {
                val charAt = userAgent[i]
                if (charAt <= '\u001f' || charAt >= '\u007f') {
                    encodedUA.append(String.format("\\u%04x", charAt.toInt()))
                }else{
                    encodedUA.append(charAt)
                }
            }
            return encodedUA.toString()
        }

        /**
         * 初始化引用
         */
        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            // A second call replaces the instance, but services already created keep using the
            // previous Retrofit.
            val appCtx = context.applicationContext
            instance = RetrofitClient(appCtx)
        }

        /**
         * 创建鉴权请求头
         */
        private fun createAuthHeaders(authType: Int): Map<String, String> {
            val headers = ArrayMap<String, String>()
            // Type 3 adds the token cookie only when logged in. Type 2 does the same, but when
            // logged out it starts the login flow through Navigator while the request still goes
            // out without a cookie. Any other value yields an empty map.
            when (authType) {
                3 -> {
                    if (UserInfoManager.get().isLogin) {
                        headers["Cookie"] = "X-Auth-Token=" + UserInfoManager.get().token
                    }
                }
                2 -> {
                    if (UserInfoManager.get().isLogin) {
                        headers["Cookie"] = "X-Auth-Token=" + UserInfoManager.get().token
                    } else {
                        Navigator.startLoginIfNeeded(MyApp.getAppInstance())
                    }
                }
            }
            return headers
        }

        /**
         * Prefers the WebView default agent and falls back to the http.agent property below API 17
         * or when WebSettings throws; the result is escaped either way.
         */
        @SuppressLint("ObsoleteSdkInt")
        private fun getDefaultUserAgent(context: Context): String {
            var userAgent: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(context)
                } catch (e: Exception) {
                    userAgent = System.getProperty("http.agent")
                }
            } else {
                userAgent = System.getProperty("http.agent")
            }
            return escapeNonAscii(userAgent)
        }
    }

    init {
        // OkHttp fails the connection when a pinned host's certificate chain does not match its
        // pin.
        val certificatePinner = CertificatePinner.Builder()
            .add(DOMAIN, PIN_HASH)
            .add("digicert.com", "sha256/AVuE0ePNa3Od+oxHDWpfsQr8NCmgk+zDehNB1795DRM=")
            .build()
        userAgent = createUserAgent()
        commonHeaders = createCommonHeaders()

        // 新建log拦截器
        val loggingInterceptor = HttpLoggingInterceptor(RetrofitLogger())
        // Full bodies are logged only while crash reporting is disabled.
        if (MyApp.isCrashReportEnabled()) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        val builder = OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .certificatePinner(certificatePinner)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .retryOnConnectionFailure(false)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(HeaderInterceptor(this))

        val retrofitBuilder = Retrofit.Builder()
            .client(builder.build())
            .baseUrl(System.getProperty("app.baseUrl", "https://app.service.example/api/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())

        retrofit = retrofitBuilder.build()
    }
}
