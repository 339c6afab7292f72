/*
 * Tests the LanleTix warnings: the subscription banner on the launcher and its link to checkout,
 * the profile warning and the documents still to upload, and the service-hours and subscription
 * warnings. The use cases come from the graph. Each is driven by setting the in-memory server's
 * profile, requirements, service hours and subscriptions, along with the selected-service flow and
 * the main-state store, and its Either result is compared whole.
 */
package lanletix

import app.di3.getDi
import app.main.MainActivity
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import arrow.core.Either
import backend.InMemoryAccountServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import lanletix.domain.model.CustomerRequirementsConfiguration
import lanletix.domain.model.OutsideServiceHoursWarning
import lanletix.domain.model.Profile
import lanletix.domain.model.ProfileDocument
import lanletix.domain.model.ProfileDocumentStatus
import lanletix.domain.model.ProfileDocumentType
import lanletix.domain.model.ProfileWarning
import lanletix.domain.model.ProfileWarningReason
import lanletix.domain.model.ProfileWarningStatus
import lanletix.domain.model.ServiceHoursPeriod
import lanletix.domain.model.SubscriptionWarningError
import lanletix.domain.usecase.BookingRequiresSubscriptionWarningUseCase
import lanletix.domain.usecase.GetPendingToUploadDocumentsUseCase
import lanletix.domain.usecase.GetProfileWarningUseCase
import lanletix.domain.usecase.OutsideServiceHoursWarningUseCase
import model.Subscription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import session.UserSession
import userservice.domain.model.UserService
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LanleTixTest {
    /**
     * All three are getters, so each use resolves again from getDi().
     */
    private val di get() = getDi().direct
    private val server get() = di.instance<InMemoryAccountServer>()
    private val selectedService get() = di.instance<MutableStateFlow<UserService?>>()

    @Test
    fun theLauncherShowsTheSubscriptionBannerAndItsTapOpensTheCheckout() {
        di.instance<UserSession>().signIn("token")
        // With the user signed in, a selected service that requires a subscription and no plan on
        // the server, the launcher shows the banner.
        selectedService.value = UserService("s-1", "Cars", bookingRequiresSubscription = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = activity.getString(app.main.R.string.lanletix_subscription_required)
        waitFor { composeNodes(activity.window.decorView).any { text in it.texts() } }

        clickText(activity.window.decorView, text)
        val app = RuntimeEnvironment.getApplication()
        // The tap may start the activity from the activity or from the application, so both queues
        // are polled, and the activity's queue is read first.
        waitFor { shadowOf(app).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("mobility://checkout", started.dataString)
    }

    @Test
    fun theProfileWarningFollowsTheIssueThenMissingThenPendingDocuments() = runBlocking {
        val warning = di.instance<GetProfileWarningUseCase>()
        val pending = di.instance<GetPendingToUploadDocumentsUseCase>()
        // The required documents are the driving licence and the ID card, and both the warning and
        // the pending list are judged against them.
        server.requirements = CustomerRequirementsConfiguration(listOf(ProfileDocumentType.DRIVING_LICENSE, ProfileDocumentType.ID_CARD))

        server.profile = Profile(hasProfileIssue = true, profileIssue = ProfileWarningReason.FAILED_PAYMENT)
        // A profile with an issue is reported as ProfileIssue, carrying its reason.
        assertEquals(Either.Right(ProfileWarning.ProfileIssue(ProfileWarningReason.FAILED_PAYMENT)), warning.execute())

        val license = ProfileDocument(ProfileDocumentType.DRIVING_LICENSE, ProfileDocumentStatus.PENDING)
        server.profile = Profile(documents = listOf(license))
        // With only the licence present, and still pending, the ID card is missing, so the warning
        // is NON_COMPLIANT and the ID card is listed as still to upload.
        assertEquals(Either.Right(ProfileWarning.Documents(ProfileWarningStatus.NON_COMPLIANT)), warning.execute())
        assertEquals(Either.Right(listOf(ProfileDocumentType.ID_CARD)), pending.execute())

        server.profile = Profile(documents = listOf(license, ProfileDocument(ProfileDocumentType.ID_CARD, ProfileDocumentStatus.APPROVED)))
        // Both documents present but the licence still pending gives WARNING; once both are
        // approved the result is COMPLIANT.
        assertEquals(Either.Right(ProfileWarning.Documents(ProfileWarningStatus.WARNING)), warning.execute())
        server.profile = Profile(documents = listOf(license.copy(status = ProfileDocumentStatus.APPROVED), ProfileDocument(ProfileDocumentType.ID_CARD, ProfileDocumentStatus.APPROVED)))
        assertEquals(Either.Right(ProfileWarning.Documents(ProfileWarningStatus.COMPLIANT)), warning.execute())
    }

    @Test
    fun serviceHoursApplyOnlyOutsideABookingAndTheSubscriptionWarningOnlyToSubscriberServices() = runBlocking {
        val outside = di.instance<OutsideServiceHoursWarningUseCase>()
        val now = Date()
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Idle)
        // While Idle, with no service-hours periods on the server, the one-minute window counts as
        // outside service hours.
        assertEquals(Either.Right(true), outside.execute(now, Date(now.time + 60_000)))
        // A period from one hour (3,600,000 ms) before now to one hour after covers the one-minute
        // window, so it is no longer outside.
        server.serviceHours += ServiceHoursPeriod(Date(now.time - 3_600_000), Date(now.time + 3_600_000))
        assertEquals(Either.Right(false), outside.execute(now, Date(now.time + 60_000)))
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Riding)
        // While Riding the check does not apply and returns NotApplicable, even for an empty
        // window.
        assertEquals(Either.Left(OutsideServiceHoursWarning.NotApplicable), outside.execute(now, now))

        val subscription = di.instance<BookingRequiresSubscriptionWarningUseCase>()
        selectedService.value = null
        // With no service selected, the subscription warning is Initial rather than true or false.
        assertEquals(Either.Left(SubscriptionWarningError.Initial), subscription.execute())
        selectedService.value = UserService("s-1", "Cars")
        assertEquals(Either.Right(false), subscription.execute())
        selectedService.value = UserService("s-1", "Cars", bookingRequiresSubscription = true)
        // Only a service that requires a subscription warns, and an ACTIVE plan on the server
        // turns the warning off again.
        assertEquals(Either.Right(true), subscription.execute())
        server.subscriptions += Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", null, null, null, null, null)
        assertEquals(Either.Right(false), subscription.execute())
    }
}
