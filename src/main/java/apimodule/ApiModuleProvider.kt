/*
 * Builds one Kodein module that wires the maintenance and booking-detail APIs over Retrofit, on
 * top of the shared infrastructure bindings and the order module. getModule returns that same
 * module instance on every call.
 */
package apimodule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.create
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesApi
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesRetrofitApi
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesRetrofitService
import seat.code.emobility.api.booking.BookingDetailApi
import seat.code.emobility.api.booking.BookingDetailRetrofitService
import seat.code.emobility.api.di.apiInfrastructureModule
import seat.code.emobility.api.order.di.orderApiModule

object ApiModuleProvider {
    private val module = DI.Module(name = "apiModule") {
        apiInfrastructureModule()
        import(orderApiModule)
        // One service per container, created from the untagged Retrofit binding.
        bind<MaintenancesRetrofitService>() with singleton { instance<Retrofit>().create<MaintenancesRetrofitService>() }
        // A new wrapper on each lookup, and every wrapper gets the singleton service above.
        bind<MaintenancesApi>() with provider { MaintenancesRetrofitApi(instance()) }
        // The booking comes as plain JSON, which only the "moshi" Retrofit reads.
        bind<BookingDetailRetrofitService>() with singleton { instance<Retrofit>("moshi").create<BookingDetailRetrofitService>() }
        // A new BookingDetailApi on each lookup, over the singleton service created from the
        // "moshi" Retrofit.
        bind<BookingDetailApi>() with provider { BookingDetailApi(instance()) }
    }

    /**
     * Hands out the single module built above, not a new copy.
     */
    fun getModule(): DI.Module = module
}
