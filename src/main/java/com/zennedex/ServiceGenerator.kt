package com.zennedex

import android.os.Handler
import android.os.Looper
import com.zennedex.Util.AppController
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {

    /**
     * Each call builds a new client with 30-second connect, read and write timeouts. Nothing is
     * cached.
     */
    fun <S> createService(serviceClass: Class<S>): S {

        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .build()

        // Retrofit requires the base URL to end in '/'.
        val builder = Retrofit.Builder().baseUrl(AppController.serverUrl("https://app-backend.example/wp-content/plugins/school-management/")).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                // Retrofit answers on the main thread only where it detects Android's VM; the
                // callbacks touch views, so they are posted there on every host.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        val retrofit = builder.build()
        return retrofit.create(serviceClass)
    }
}
