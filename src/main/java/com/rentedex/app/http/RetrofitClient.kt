/*
 * Builds one shared Retrofit instance on an OkHttp client that has 20-second timeouts, a
 * connection pool, public-key pins for two hosts, and an interceptor. The interceptor turns a
 * private "internalAuthType" request header into auth headers through getHeaders, which reads the
 * login state on every request. init must run before service or any use of client, because client
 * is lateinit and reading it earlier throws UninitializedPropertyAccessException. Service
 * interfaces are then created from the retrofit field.
 */
package com.rentedex.app.http

import android.content.Context

import androidx.collection.ArrayMap

import com.rentedex.app.MyApp
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.adapter.LiveDataCallAdapterFactory
import com.rentedex.app.pages.PageNavUtils

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClient(context: Context) {
    private val retrofit: Retrofit

    companion object {
        const val CA_DOMAIN = "backend.example"
        const val CA_PUBLIC_KEY = "sha256/X2OCMXiLFez8LZyNj6DFuMnECn8eN1NBL211Beq+JBc="
        private const val DEFAULT_TIMEOUT = 20

        /**
         * The synchronized getter and setter let a thread calling service see an instance that
         * init set on another thread.
         */
        @get:Synchronized
        @set:Synchronized
        lateinit var client: RetrofitClient

        @Synchronized
        fun init(context: Context) {
            // Calling init again replaces the shared instance, and later service calls use the new
            // one.
            client = RetrofitClient(context.applicationContext)
        }

        /**
         * Each call has Retrofit create a new interface proxy, and every proxy shares this
         * instance's one OkHttp client.
         */
        fun <T> service(service: Class<T>): T {
            return client.retrofit.create(service)
        }


        /**
         * @param type 请求的鉴权类型  2 需登录，未登录时跳转登录页  3 已登录时附带 Token
         */
        fun getHeaders(type: Int): Map<String, String> {

            // With type 2 and a logged-in token "abc", the map holds Cookie "X-Auth-Token=abc".
            // Without login it is empty. Any other type, including 0 from an unparsable header,
            // also gives an empty map.
            val headers: MutableMap<String, String> = ArrayMap()
            when (type) {
                2 -> {
                    if (UserInfoManager.get().isLogin) {
                        headers["Cookie"] = "X-Auth-Token=" + UserInfoManager.get().token
                    } else {
                        // This is reached from the interceptor, so it runs on the thread executing
                        // the call, and the request still goes out without the cookie.
                        PageNavUtils.navToLogin(MyApp.get())
                    }
                }
                3 -> {
                    if (UserInfoManager.get().isLogin) {
                        headers["Cookie"] = "X-Auth-Token=" + UserInfoManager.get().token
                    }
                }
            }
            return headers
        }

    }

    private fun schedulersTransformer(): ObservableTransformer<String, String> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 设置证书
     */
    fun setCertificates(vararg certificates: InputStream?) {
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, so only the given certificates end up in
            // it.
            keyStore.load(null)
            val count = certificates.size
            for (index in 0 until count) {
                val certificate = certificates[index]
                // Aliases are the stream positions "0", "1", and so on, which keeps entries from
                // overwriting each other.
                val certificateAlias: String = Integer.toString(index)
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate))
                if (certificate != null) {
                    try {
                        // Each stream is closed here once it has been read.
                        certificate.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            val sslContext = SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
        } catch (e: Exception) {
            // Any parsing or key store failure is only printed, and the method returns normally.
            e.printStackTrace()
        }
    }

    init {
        // Each pin is for an exact host name with no wildcard. A connection to that host fails
        // unless its chain contains a key whose SHA-256 hash matches.
        val certificatePinner = CertificatePinner.Builder() //添加要信任的公钥
            .add(
                CA_DOMAIN,
                CA_PUBLIC_KEY
            ).add(
                "digicert.com",
                "sha256/AVuE0ePNa3Od+oxHDWpfsQr8NCmgk+zDehNB1795DRM="
            ).build()
        val client = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .certificatePinner(certificatePinner)
            .addInterceptor(Interceptor { chain: Interceptor.Chain ->
                //获取请求
                val request = chain.request()
                // A missing header becomes "", so the request is passed on unchanged.
                val internalAuthType: String = request.header("internalAuthType") ?: ""

                val builder = request.newBuilder()
                if (internalAuthType.isNotEmpty()) {
                    var authType: Int
                    try {
                        // "2" becomes 2, while "abc" becomes 0, which adds no headers.
                        authType = internalAuthType.toInt()
                    } catch (ignored: Exception) {
                        authType = 0
                    }

                    // The marker is stripped so it is never sent to the server.
                    builder.removeHeader("internalAuthType")

                    //添加相应的请求头
                    val headers = getHeaders(authType)
                    for (item in headers.entries) {
                        // addHeader appends rather than replaces, so a Cookie set by the service
                        // method stays and a second one is added.
                        builder.addHeader(item.key, item.value)
                    }
                }
                chain.proceed(builder.build())
            })
            .build()
        val builder = Retrofit.Builder()
            .client(client)
            .baseUrl("https://api.backend.example/api/")

        // Retrofit tries converters in order. Scalars must come first, for String and primitive
        // bodies, because Gson accepts any type.
        builder.addConverterFactory(ScalarsConverterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        // Retrofit picks a call adapter from each method's return type, trying RxJava first and
        // then LiveDataCallAdapterFactory.
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory.create())
        retrofit = builder.build()
    }

}
