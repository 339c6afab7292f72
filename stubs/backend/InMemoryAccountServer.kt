// Stand-in for the account side of the backend (payment card, credits, tariffs, profile, project
// requirements and configuration, service hours, passes, subscriptions, the plans on offer and
// their activation, vouchers and the basket they apply to, support contacts, booking estimates, the
// user's documents): the app holds no API client for these,
// so the server's state is kept in memory and each call answers from it.
package backend

import app.state.MainState
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import checkout.model.Card
import datasource.BasketDataSource
import datasource.DocumentsDataSource
import datasource.DocumentsError
import datasource.Estimate
import datasource.EstimateError
import datasource.EstimatesDataSource
import datasource.ConfigDataSource
import datasource.CreditsDataSource
import datasource.ProfileDataSource
import datasource.ProjectConfigurationDataSource
import datasource.ServiceHoursDataSource
import datasource.ServiceRemoteDataSource
import datasource.SubscriptionsRemoteDataSource
import datasource.VoucherRemoteDataSource
import domain.ProjectConfigurationError
import domain.ServiceHoursError
import domain.TariffItem
import errors.ActivationError
import java.util.Date
import lanletix.domain.model.CustomerRequirementsConfiguration
import lanletix.domain.model.Profile
import lanletix.domain.model.ProfileDocument
import lanletix.domain.model.ProfileDocumentStatus
import lanletix.domain.model.ProfileDocumentType
import lanletix.domain.model.ServiceHoursPeriod
import model.Balance
import model.Basket
import model.BasketVoucher
import model.VoucherError
import model.ContactAction
import model.ConfigError
import model.CreditsError
import model.Pass
import model.PassError
import app.subscription.model.Subscription2
import model.Subscription
import projectconfiguration.RemoteProjectConfiguration
import model.SubscriptionsError
import model.Tariff
import model.VouchersError
import repository.ActivationRepository
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi
import seat.code.emobility.contactsupport.data.ContactActionsDataSource

/**
 * Implements each account-side data source by reading and changing its public in-memory fields, so
 * a test sets the server's state directly and every call answers from it at once, with no network.
 * The Either getters return Left with a fixed error when their field is null, and the list getters
 * hand out copies. Document uploads and deletes, and voucher application and removal, change
 * profile, documents and basket in place, so later reads see them. getEstimate counts a started
 * period as a whole one: a 60-minute tariff over 90 minutes gives (5,400,000 + 3,599,999) /
 * 3,600,000 = 2 periods.
 */
class InMemoryAccountServer :
    ConfigDataSource, CreditsDataSource, MobilityOptionsApi, BookingApi, ProfileDataSource, ProjectConfigurationDataSource,
    ServiceHoursDataSource, ServiceRemoteDataSource, SubscriptionsRemoteDataSource, VoucherRemoteDataSource,
    ActivationRepository, ContactActionsDataSource, BasketDataSource, EstimatesDataSource, DocumentsDataSource {

    var card: Card? = null
    var balance: Balance? = null
    var profile: Profile? = null
    var requirements: CustomerRequirementsConfiguration? = null
    var projectConfiguration: RemoteProjectConfiguration? = null
    val tariffsByMobilityOption = mutableMapOf<String, Tariff>()
    val tariffsByBooking = mutableMapOf<String, Tariff>()
    val tariffsByVehicleGroup = mutableMapOf<String, Tariff>()
    /** The files of each document the user sent, by part. */
    val documents = mutableMapOf<ProfileDocumentType, MutableMap<String, ByteArray>>()
    /** Vehicle groups that take a deposit, and the promotions running on some. */
    val depositVehicleGroups = mutableSetOf<String>()
    val promotionsByVehicleGroup = mutableMapOf<String, String>()
    private var estimates = 0
    val serviceHours = mutableListOf<ServiceHoursPeriod>()
    val passes = mutableListOf<Pass>()
    val subscriptions = mutableListOf<Subscription>()
    val subscriptionPlans = mutableListOf<Subscription2>()
    val vouchers = mutableListOf<TariffItem>()
    /** Set while the voucher service cannot answer. */
    var vouchersUnavailable = false
    /** The user's open basket. */
    var basket = Basket("basket-1", null)
    val supportContacts = mutableListOf<ContactAction>()

    override fun getConfig(): Either<ConfigError, Card> = card?.right() ?: ConfigError.NoActiveCard.left()

    override fun getBalance(): Either<CreditsError, Balance> = balance?.right() ?: CreditsError.Unavailable.left()

    override fun getMobilityOptionTariff(mobilityOptionId: String): Tariff? = tariffsByMobilityOption[mobilityOptionId]

    override fun getBookingTariff(bookingId: String): Tariff? = tariffsByBooking[bookingId]

    override fun getProfile(): Either<MainState, Profile> = profile?.right() ?: MainState.Error.left()

    override fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration> =
        requirements?.right() ?: ProjectConfigurationError.Unavailable.left()

    override fun getRemoteProjectConfiguration(): Either<ProjectConfigurationError, RemoteProjectConfiguration> =
        projectConfiguration?.right() ?: ProjectConfigurationError.Unavailable.left()

    /** The periods that overlap the asked window. */
    override fun getServiceHours(fromDate: Date, toDate: Date): Either<ServiceHoursError, List<ServiceHoursPeriod>> =
        serviceHours.filter { !it.to.before(fromDate) && !it.from.after(toDate) }.right()

    override fun getServices(): Either<PassError, List<Pass>> = passes.toList().right()

    override fun getService(id: String): Either<PassError, Pass> =
        passes.firstOrNull { it.id == id }?.right() ?: PassError.NotFound.left()

    override fun getMySubscriptions(): Either<SubscriptionsError, List<Subscription>> = subscriptions.toList().right()

    override fun getMySubscriptionSize(): Either<lanletix.domain.model.SubscriptionsError, Int> = subscriptions.size.right()

    override fun getSubscriptionPlans(): Either<SubscriptionsError, List<Subscription2>> = subscriptionPlans.toList().right()

    override fun getUserVouchers(): Either<VouchersError, List<TariffItem>> =
        if (vouchersUnavailable) VouchersError.Unavailable.left() else vouchers.toList().right()

    override fun getCurrentBasket(): Either<VoucherError, Basket> = basket.right()

    /** A document with a file sent is on the profile, waiting for review; an empty file is refused. */
    override fun uploadDocument(type: ProfileDocumentType, part: String, content: ByteArray): Either<DocumentsError, Unit> {
        if (content.isEmpty()) return DocumentsError.Rejected.left()
        documents.getOrPut(type) { mutableMapOf() }[part] = content
        val current = profile ?: Profile()
        if (current.documents.none { it.type == type }) {
            profile = current.copy(documents = current.documents + ProfileDocument(type, ProfileDocumentStatus.PENDING))
        }
        return Unit.right()
    }

    override fun deleteDocument(type: ProfileDocumentType): Either<DocumentsError, Unit> {
        documents.remove(type) ?: return DocumentsError.NotFound.left()
        profile = profile?.let { it.copy(documents = it.documents.filterNot { document -> document.type == type }) }
        return Unit.right()
    }

    /** The group's price per period, for each period the window starts (a part period counts whole). */
    override fun getEstimate(vehicleGroupId: String, start: Date, end: Date): Either<EstimateError, Estimate> {
        val tariff = tariffsByVehicleGroup[vehicleGroupId] ?: return EstimateError.NoTariff.left()
        val unitMillis = when (tariff.periodUnit) {
            "min" -> 60_000L
            "h" -> 3_600_000L
            "day" -> 86_400_000L
            else -> return EstimateError.Unavailable.left()
        }
        val periodMillis = tariff.period * unitMillis
        val periods = (end.time - start.time + periodMillis - 1) / periodMillis
        val id = "estimate-${++estimates}"
        return Estimate(id, tariff.amount * periods, tariff.currency, promotionsByVehicleGroup[vehicleGroupId], vehicleGroupId in depositVehicleGroups).right()
    }

    override fun getBasket(basketId: String): Either<VoucherError, Basket> =
        if (basketId == basket.id) basket.right() else VoucherError.NotFound.left()

    /** Only a voucher the user holds, unexpired and not applied already, goes on the basket. */
    override fun applyVoucher(voucherId: String): Either<VoucherError, Unit> {
        val voucher = vouchers.firstOrNull { it.id == voucherId } ?: return VoucherError.NotFound.left()
        return when {
            voucher.validUntil?.before(Date()) == true -> VoucherError.Expired.left()
            basket.code == voucherId -> VoucherError.AlreadyApplied.left()
            else -> Unit.right().also { basket = basket.copy(voucher = BasketVoucher(voucherId)) }
        }
    }

    override fun removeVoucher(basketId: String, voucherId: String): Either<VoucherError, Unit> =
        if (basketId != basket.id || basket.code != voucherId) VoucherError.NotFound.left()
        else Unit.right().also { basket = basket.copy(voucher = null) }

    /** Only a subscription the user holds can be activated. */
    override fun activate(id: String): Either<ActivationError, Unit> =
        if (subscriptions.any { it is Subscription.Plan && it.id == id }) Unit.right() else ActivationError.NotFound.left()

    override fun getContactActions(): List<ContactAction> = supportContacts.toList()
}
