/*
 * Kodein module that builds the order service from an injected Retrofit and exposes it as
 * OrderApi.
 */
package seat.code.emobility.api.order.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.create
import seat.code.emobility.api.order.OrderApi
import seat.code.emobility.api.order.OrderRetrofitApi
import seat.code.emobility.api.order.OrderRetrofitService

val orderApiModule = DI.Module(name = "orderApiModule") {
    // Singleton, so Retrofit.create runs once per container.
    bind<OrderRetrofitService>() with singleton { instance<Retrofit>().create<OrderRetrofitService>() }
    // Provider, so each lookup builds a new wrapper around the shared service.
    bind<OrderApi>() with provider { OrderRetrofitApi(instance()) }
}
