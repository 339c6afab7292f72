/*
 * Registers the dependency graph for trip onboarding with Kodein DI, from a status store over
 * local storage up through per-option onboarding providers, repositories, use cases and two view
 * models. Every binding uses a provider, so each lookup builds a fresh object and its whole chain
 * of dependencies, and no instance is shared between lookups. Constructor arguments are resolved
 * by their inferred parameter types at lookup time. The eleven onboarding providers are told apart
 * only by string tags.
 */
package app.onboarding

import data.BikeSharingOnboardingProvider
import data.ConnectedCarOnboardingProvider
import data.DriverLicenseOnboardingProvider
import data.KickscooterOnboardingProvider
import datasource.MobilityDataSource
import data.MobilityDataSourceImpl
import data.MotorcycleOnboardingProvider
import data.MoveCarOnboardingProvider
import data.OnboardingProvider
import data.OnboardingStatusStore
import data.OnboardingStatusStoreImpl
import data.PartnerBicycleOnboardingProvider
import data.PartnerBusOnboardingProvider
import data.PartnerCarOnboardingProvider
import data.PartnerMotorcycleOnboardingProvider
import data.PremiumCarOnboardingProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import presentation.OnboardingInfoViewModel
import presentation.TripOnboardingViewModel
import repository.MobilityRepository
import repository.MobilityRepositoryImpl
import onboardingdata.OnboardingRepository
import repository.OnboardingRepositoryImpl
import storage.LocalStorage
import onboarding.GetOnboardingUseCase
import onboarding.GetVehicleUseCase
import onboarding.SkipOnboardingUseCase

object TripOnboardingModule {
    /**
     * The module is built once, when the object is first used, and getModule hands out that same
     * value each time.
     */
    private val module = DI.Module(name = "TripOnboardingModule") {
        // LocalStorage is requested by type but not bound in this module, so the DI container this
        // module is imported into must supply it, or retrieval throws.
        bind<OnboardingStatusStore>() with provider { OnboardingStatusStoreImpl(instance<LocalStorage>()) }

        // One onboarding provider per mobility option, looked up by tag
        bind<OnboardingProvider>(tag = "bleeper") with provider { BikeSharingOnboardingProvider(instance()) }
        // Each tag must stay unique for OnboardingProvider. Kodein rejects a second binding with
        // the same type and tag unless overriding is allowed.
        bind<OnboardingProvider>(tag = "motorcycle") with provider { MotorcycleOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "moveCar") with provider { MoveCarOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "porscheKickscooter") with provider { KickscooterOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "astyBicycle") with provider { PartnerBicycleOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "astyBus") with provider { PartnerBusOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "astyCar") with provider { PartnerCarOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "astyMotorcycle") with provider { PartnerMotorcycleOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "driverLicense") with provider { DriverLicenseOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "porscheCar") with provider { PremiumCarOnboardingProvider(instance()) }
        bind<OnboardingProvider>(tag = "cariadCar") with provider { ConnectedCarOnboardingProvider(instance()) }
        bind<MobilityDataSource>() with provider { MobilityDataSourceImpl(instance(), instance()) }

        bind<MobilityRepository>() with provider { MobilityRepositoryImpl(instance()) }
        // Arguments are positional, so the tag order must match the constructor's parameter order,
        // not the order of the bindings above. Here moveCar comes before motorcycle. Swapping two
        // tags still compiles, because both resolve to OnboardingProvider, but it passes the wrong
        // provider.
        bind<OnboardingRepository>() with provider {
            OnboardingRepositoryImpl(
                instance(tag = "bleeper"),
                instance(tag = "moveCar"),
                instance(tag = "motorcycle"),
                instance(tag = "porscheKickscooter"),
                instance(tag = "astyBicycle"),
                instance(tag = "astyBus"),
                instance(tag = "astyCar"),
                instance(tag = "astyMotorcycle"),
                instance(tag = "driverLicense"),
                instance(tag = "porscheCar"),
                instance(tag = "cariadCar"),
                instance(),
                instance()
            )
        }
        // All four arguments are resolved by type, each as a new instance because every binding is
        // a provider.
        bind<GetVehicleUseCase>() with provider {
            GetVehicleUseCase(instance(), instance(), instance(), instance())
        }
        bind<GetOnboardingUseCase>() with provider { GetOnboardingUseCase(instance(), instance()) }
        bind<SkipOnboardingUseCase>() with provider { SkipOnboardingUseCase(instance()) }

        // Because this is a provider binding, each retrieval creates a separate view model, so the
        // DI container holds no view-model state between screens.
        bind<OnboardingInfoViewModel>() with provider { OnboardingInfoViewModel(instance()) }
        bind<TripOnboardingViewModel>() with provider {
            TripOnboardingViewModel(instance(), instance(), instance(), instance())
        }
    }

    fun getModule(): DI.Module = module

}
