/*
 * Drives a project-code entry screen. UI events come in through handleEvent, which either records
 * a screen view or runs the submit flow. A submit fetches a remote anonymous token for the code,
 * records an analytics event, stores the token on the IO dispatcher, and reports the outcome. The
 * loading flag in state stays raised for the whole fetch-and-store sequence. One-off outcomes
 * (error, invalid code, navigation) go out through the effect flow, and all work runs in
 * viewModelScope.
 */
package projectselector.viewmodel

import analytics.ScreenViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.flatMap
import app.analytics.event.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import project.ProjectError
import projectinput.ProjectInputEffect
import projectinput.ProjectInputEvent
import projectinput.ProjectInputState
import projectusecase.RemoteAnonymousTokenUseCase
import h60.AnonymousToken as AnonymousTokenRequest
import app.analytics.AnalyticsSink as Tracker
import app.usecase.RequestAnonymousTokenUseCase

class ProjectInputViewModel(
    private val getRemoteAnonymousTokenUseCase: RemoteAnonymousTokenUseCase,
    private val persistAnonymousTokenUseCase: RequestAnonymousTokenUseCase,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialState: ProjectInputState = ProjectInputState.initial(),
    initialEvent: ProjectInputEvent? = ProjectInputEvent.ScreenViewed
) : ViewModel() {

    /**
     * This is the single source of screen state. It is changed only through update, so overlapping
     * submits apply their loading changes atomically.
     */
    private val mutableState = MutableStateFlow(initialState)

    val state = mutableState.asStateFlow()

    /**
     * This flow has no replay and no buffer, so an effect emitted while nothing collects is
     * dropped.
     */
    private val effects = MutableSharedFlow<ProjectInputEffect>()

    val effect: SharedFlow<ProjectInputEffect>
        get() = effects.asSharedFlow()

    /**
     * With the default argument, a screen view is tracked once per ViewModel instance; passing
     * null skips it.
     */
    init {
        initialEvent?.let(::handleEvent)
    }

    /**
     * Each event gets its own coroutine, so the call returns at once and slow submits do not queue
     * later events.
     */
    fun handleEvent(event: ProjectInputEvent) {
        viewModelScope.launch {
            when (event) {
                ProjectInputEvent.ScreenViewed -> {
                    trackScreenView()
                }

                is ProjectInputEvent.Submit -> {
                    requestAnonymousToken(event.code)
                }
            }
        }
    }

    /**
     * Every persistence failure collapses to Unknown, so the invalid-code effect can only come
     * from the fetch step.
     */
    private suspend fun persistAnonymousToken(
        projectCode: String,
        token: String
    ): Either<ProjectError, Unit> =
        withContext(ioDispatcher) {
            persistAnonymousTokenUseCase.requestAnonymousToken(
                AnonymousTokenRequest(
                    projectCode = projectCode,
                    token = token,
                    teamId = ""
                )
            ).mapLeft { ProjectError.Unknown }
        }

    private suspend fun fetchRemoteToken(
        projectCode: String
    ): Either<ProjectError, String> = getRemoteAnonymousTokenUseCase(projectCode)

    /**
     * This starts a further coroutine whose Job nobody awaits. Two quick submits run in parallel,
     * and whichever finishes first clears loading.
     */
    private fun requestAnonymousToken(projectCode: String) = viewModelScope.launch {
        mutableState.update { it.withLoading(true) }

        // onRight and onLeft only record analytics and pass the result on unchanged; the code is
        // attached as the event value only on success.
        val tokenResult = fetchRemoteToken(projectCode).onRight {
            tracker.track(
                AnalyticsEvent(
                    name = "Project selector",
                    type = "Submit",
                    value = projectCode
                )
            )
        }.onLeft {
            tracker.track(
                AnalyticsEvent(
                    name = "Project selector",
                    type = "Submit"
                )
            )
        }

        // The token is stored only when the fetch returned one; a fetch error passes through as
        // is.
        val persistenceResult = tokenResult.flatMap {
            persistAnonymousToken(projectCode, it)
        }

        // Loading is cleared before emitting, since emit can suspend until collectors take the
        // effect.
        mutableState.update { it.withLoading(false) }

        // A fetch failing with InvalidCode shows the invalid-code message, any other error shows
        // the generic error, and success navigates.
        persistenceResult.onLeft {
            val effect = when (it) {
                ProjectError.InvalidCode -> ProjectInputEffect.ShowInvalidCode
                else -> ProjectInputEffect.ShowError
            }

            effects.emit(effect)
        }.onRight {
            effects.emit(ProjectInputEffect.Navigate(R.id.viewUnlinked))
        }
    }

    private fun trackScreenView() {
        tracker.track(ScreenViewEvent("Project selector"))
    }
}
