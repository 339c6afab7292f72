package seat.code.emobility.api.di

import android.content.Context
import app.config.AppConfig
import app.di3.getDi
import com.datadog.android.okhttp.DatadogEventListener
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import jsonapi.JsonApiConverterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import retrofit2.converter.moshi.MoshiConverterFactory

import seat.code.emobility.api.instrumentation.converter.DateQueryConverterFactory
import seat.code.emobility.api.instrumentation.interceptor.AuthInterceptor
import seat.code.emobility.api.instrumentation.interceptor.CacheControlInterceptor
import seat.code.emobility.api.instrumentation.interceptor.JsonApiInterceptor
import seat.code.emobility.api.instrumentation.interceptor.OfflineInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ProjectInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ResponseInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ServiceInterceptor
import seat.code.emobility.api.instrumentation.interceptor.TenantInterceptor
import seat.code.emobility.api.instrumentation.interceptor.TokenAuthenticator
import seat.code.emobility.api.instrumentation.interceptor.VersionInterceptor
import seat.code.emobility.api.instrumentation.parser.ResponseErrorParser

/**
 * Read on each call, so the path follows whatever the configured host is at that moment, with
 * "/api/auth/commands" appended.
 */
private fun refreshUrl(): String = "${AppConfig.current().getHost()}/api/auth/commands"

/**
 * Retrofit tries converter factories in registration order and uses the first that accepts a type,
 * so the JSON:API factory wins over the optional Moshi one and the date factory.
 */
private fun buildRetrofit(
    baseUrl: String,
    client: OkHttpClient,
    metaParser: Moshi,
    withExtraFactory: Boolean = false
): Retrofit = Retrofit.Builder()
    .addConverterFactory(JsonApiConverterFactory.create(metaParser))
    // Add the extra converter factory, only when requested
    .also { builder ->
        if (withExtraFactory) builder.addConverterFactory(MoshiConverterFactory.create(metaParser))
    }
    // Add a date converter
    .addConverterFactory(DateQueryConverterFactory())
    // Set the retrofit client
    .client(client)
    // Set the base url
    .baseUrl(baseUrl)
    .build()

internal val apiInfrastructureModule: DI.Builder.() -> Unit = {
    val hosts = listOf(
        "backend.example",
    )
    // 20 MiB
    val cacheSize = 20L * 1024 * 1024
    val callTimeout = 35L
    val connectTimeout = 35L
    val writeTimeout = 35L
    val percentage = 100f

    bind<Moshi>(tag = "for_meta_parsing") with singleton { moshi() }

    bind<Moshi>() with provider { moshi() }

    bind<Cache>() with provider { Cache(File(instance<Context>().cacheDir, "http"), cacheSize) }

    bind<OkHttpClient>() with singleton {
        // As a singleton, this one client is shared by both Retrofit instances, and the
        // provider-bound Cache is built only once, for it.
        OkHttpClient.Builder()
            .cache(instance())
            .callTimeout(callTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            // Outermost, so an offline retry runs the whole chain again.
            .addInterceptor(instance<OfflineInterceptor>())
            .addInterceptor(instance<VersionInterceptor>())
            .addInterceptor(instance<AuthInterceptor>())
            .addInterceptor(instance<JsonApiInterceptor>())
            .addInterceptor(instance<ProjectInterceptor>())
            .addInterceptor(instance<TenantInterceptor>())
            .addInterceptor(instance<ServiceInterceptor>())
            .addInterceptor(instance<ResponseInterceptor>())
            // Rewrites the cache headers of the network response, so the cache stores it.
            .addNetworkInterceptor(instance<CacheControlInterceptor>())
            .authenticator(instance<TokenAuthenticator>())
            .build()
    }

    bind<DatadogEventListener.Factory>() with singleton { DatadogEventListener.Factory() }

    bindSingleton { ResponseInterceptor(instance(), instance()) }

    bind<TokenAuthenticator>() with singleton {
        // refreshUrl() runs once, when this singleton is first resolved.
        TokenAuthenticator(refreshUrl(), instance())
    }

    bind<AuthInterceptor>() with singleton { AuthInterceptor(instance(), instance()) }

    bind<VersionInterceptor>() with singleton { VersionInterceptor(appVersion(instance())) }

    bind<ServiceInterceptor>() with singleton {
        ServiceInterceptor(instance(), instance(), instance())
    }

    bind<ProjectInterceptor>() with singleton { ProjectInterceptor(instance()) }

    bind<TenantInterceptor>() with singleton { TenantInterceptor(instance()) }

    bind<JsonApiInterceptor>() with singleton { JsonApiInterceptor() }

    bind<CacheControlInterceptor>() with singleton { CacheControlInterceptor() }

    bind<OfflineInterceptor>() with singleton { OfflineInterceptor() }

    bind<TracingInterceptor>() with singleton { TracingInterceptor(hosts) }

    bind<DatadogInterceptor>() with singleton { DatadogInterceptor(hosts, percentage) }

    bind<Retrofit>() with singleton {
        // An untagged instance() resolves the provider binding, so each Retrofit gets its own
        // Moshi, not the "for_meta_parsing" singleton.
        buildRetrofit(
            baseUrl = AppConfig.current().getHost(),
            client = instance(),
            metaParser = instance(),
        )
    }

    bind<Retrofit>(tag = "moshi") with singleton {
        buildRetrofit(
            baseUrl = AppConfig.current().getHost(),
            client = instance(),
            metaParser = instance(),
            withExtraFactory = true,
        )
    }

    bindSingleton {
        // The second argument must be the "moshi" Retrofit, the only one built with the Moshi
        // factory. Both are looked up in the app container on use: their client holds the
        // interceptor that holds this parser.
        ResponseErrorParser({ getDi().direct.instance() }, { getDi().direct.instance("moshi") })
    }
}

/** Reads JSON:API attributes into Kotlin classes; dates are RFC 3339 text. */
private fun moshi(): Moshi = Moshi.Builder()
    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
    .add(KotlinJsonAdapterFactory())
    .build()

private fun appVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
