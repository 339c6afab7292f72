/*
 * Drives the vehicle logbook screen end to end under Robolectric. The test signs in, publishes a
 * scheduled user service and a loaded main state, and waits for the booking window. It then calls
 * the injected navigator and builds LogbookActivity from the intent it started. The Compose form
 * is filled through semantics SetText actions, and the confirm node's Disabled flag is read before
 * and after the last field. With the main state set to Idle, confirming shows the error toast and
 * starts nothing. With the state restored, confirming starts a create-booking intent whose query
 * carries the station, the vehicle group and the window's start and end millis.
 */
package logbook

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di3.getDi
import app.main.R
import app.onboarding2.OnboardingRequisiteWithoutVehicleInfo
import app.routes.LogbookRoutes
import app.state.MainState
import app.usecase.GetBookingStateUseCase
import app.usecase.MainStateStoreUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import model.MainStateVehicleType
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import session.UserSession
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class LogbookTest {
    /**
     * Getters, so each access reads the current application and DI container rather than values
     * captured when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val di get() = getDi().direct

    @Test
    fun theFormSendsOnlyWhenCompleteReportsAFailedLoadAndAScheduledServiceBooksTheChosenWindow() {
        // With the choreographer paused, Compose frames run only as the Robolectric clock
        // advances, which waitFor drives.
        ShadowChoreographer.setPaused(true)
        di.instance<UserSession>().signIn("token")
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Cars", gapMinutes = 30, durationMinutes = 60, scheduled = true)
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Loaded("st-1", MainStateVehicleType.CAR))
        // The booking window is fetched first, because its start and end millis must reappear in
        // the final intent; the test waits until the flow holds a value.
        val dates = di.instance<GetBookingStateUseCase>().getBookingState()
        waitFor { dates.value != null }

        // Navigation is a DI-provided function of a context and a route factory; under Robolectric
        // it records a started intent on the shadow application, which is read back and resolved.
        di.instance<(Context?, (String) -> Route) -> Unit>()(app, LogbookRoutes.vehicleLogbookRouteFactory("vg-1", "Model Y"))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LogbookActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(LogbookActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        val confirm = app.getString(R.string.logbook_confirm)
        // Takes the first node whose texts contain the confirm label and treats it as enabled when
        // it lacks the Disabled semantics property.
        fun confirmEnabled() = composeNodes(root).first { confirm in it.texts() }.config.contains(SemanticsProperties.Disabled).not()
        // Takes the first node that has both the label and a SetText action, and invokes that
        // action directly, without key input.
        fun type(label: String, text: String) = composeNodes(root).first { label in it.texts() && it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor { composeNodes(root).any { confirm in it.texts() } }
        type(app.getString(R.string.logbook_status), "Client visit")
        type(app.getString(R.string.logbook_date), "2026-12-17")
        // Waits until the typed value shows as EditableText, so the disabled check below runs
        // after the form has recomposed.
        waitFor { composeNodes(root).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "2026-12-17" } }
        // Status and date alone leave the form incomplete; only the time enables confirm.
        assertEquals(false, confirmEnabled())
        type(app.getString(R.string.logbook_time), "09:00")
        waitFor { confirmEnabled() }

        // A booking that cannot be loaded (no station chosen) is reported, and the form can be sent again.
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Idle)
        clickText(root, confirm)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_dialog_message) }
        // The failed send must not have queued any activity start.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Loaded("st-1", MainStateVehicleType.CAR))
        waitFor { confirmEnabled() }

        // The booking's requisites are not what is tested here: the onboarding one passes after its first check.
        runBlocking { di.instance<OnboardingRequisiteWithoutVehicleInfo>().isAccomplished() }
        clickText(root, confirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The booking is judged by its data URI: the authority, then four query parameters,
        // compared as ordered lists against the stored station, the route's vehicle group and the
        // fetched window.
        val booking = shadowOf(app).nextStartedActivity.data!!
        assertEquals("create-booking", booking.authority)
        assertEquals(
            listOf("st-1", "vg-1", dates.value!!.startDateMillis.toString(), dates.value!!.endDateMillis.toString()),
            listOf("stationId", "vehicleGroupId", "reservationStart", "reservationEnd").map { booking.getQueryParameter(it) },
        )
    }
}
