package seat.code.emobility.api.di

import kt.h_2

import m50.b_2

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import rv.a_2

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

import yt.c_2

/**
 * Read on each call, so the path follows whatever b_2.a().g() returns at that moment, with
 * "/api/auth/commands" appended.
 */
private fun refreshUrl(): String = "${b_2.a().g()}/api/auth/commands"

/**
 * Retrofit tries converter factories in registration order and uses the first that accepts a type,
 * so h_2 wins over the optional a_2 and the date factory.
 */
private fun buildRetrofit(
    baseUrl: String,
    client: yt.z_2,
    metaParser: wm.q_2,
    withExtraFactory: Boolean = false
): Retrofit = Retrofit.Builder()
    .addConverterFactory(h_2.b(metaParser))
    // Add the extra converter factory, only when requested
    .also { builder ->
        if (withExtraFactory) builder.addConverterFactory(a_2.a(metaParser))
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

    bind<wm.q_2>(tag = "for_meta_parsing") with singleton { wm.q_2() }

    bind<wm.q_2>() with provider { wm.q_2() }

    bind<c_2>() with provider { c_2(instance(), cacheSize) }

    bind<yt.z_2>() with singleton {
        // As a singleton, this one client is shared by both Retrofit instances, and the
        // provider-bound c_2 is built only once, for it.
        yt.z_2(instance(), callTimeout, connectTimeout, writeTimeout)
    }

    bind<nu.a_2>() with singleton { nu.a_2() }

    bindSingleton { ResponseInterceptor() }

    bind<TokenAuthenticator>() with singleton {
        // refreshUrl() runs once, when this singleton is first resolved.
        TokenAuthenticator(refreshUrl(), instance())
    }

    bind<AuthInterceptor>() with singleton { AuthInterceptor() }

    bind<VersionInterceptor>() with singleton { VersionInterceptor() }

    bind<ServiceInterceptor>() with singleton {
        // The base URL is read once, when this singleton is first resolved.
        ServiceInterceptor(b_2.a().g())
    }

    bind<ProjectInterceptor>() with singleton { ProjectInterceptor() }

    bind<TenantInterceptor>() with singleton { TenantInterceptor() }

    bind<JsonApiInterceptor>() with singleton { JsonApiInterceptor() }

    bind<CacheControlInterceptor>() with singleton { CacheControlInterceptor() }

    bind<OfflineInterceptor>() with singleton { OfflineInterceptor() }

    bind<dc.a_2>() with singleton { dc.a_2(hosts) }

    bind<fc.d_2>() with singleton { fc.d_2(hosts, percentage) }

    bind<Retrofit>() with singleton {
        // An untagged instance() resolves the provider binding, so each Retrofit gets its own
        // wm.q_2, not the "for_meta_parsing" singleton.
        buildRetrofit(
            baseUrl = b_2.a().g(),
            client = instance(),
            metaParser = instance(),
        )
    }

    bind<Retrofit>(tag = "moshi") with singleton {
        buildRetrofit(
            baseUrl = b_2.a().g(),
            client = instance(),
            metaParser = instance(),
            withExtraFactory = true,
        )
    }

    bindSingleton {
        // The second argument must be the "moshi" Retrofit, the only one built with the a_2
        // factory.
        ResponseErrorParser(instance(), instance("moshi"))
    }
}
