package com.zalmeza.app.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * BASIC logs request lines and response codes only, so headers such as the bearer token are
     * not written.
     */
    private val logger = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Shared by Retrofit; calls taking longer than these limits fail with a timeout exception.
     */
    internal val okHttp = OkHttpClient.Builder()
        .addInterceptor(logger)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Built on first use; the base URL ends with a slash so relative endpoint paths resolve
     * beneath it. The system property zalmeza.api.url points it at another server.
     */
    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("zalmeza.api.url", "https://billing.example/crm/billing/api/zalmeza/"))
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

}
