/*
 * The project code screen's model: the state holds only whether a submit is loading, events are
 * what the screen sends, and effects are one-off outcomes it shows or follows.
 */
package projectinput

data class ProjectInputState(val loading: Boolean) {
    fun withLoading(loading: Boolean): ProjectInputState = copy(loading = loading)

    companion object {
        // A new screen starts with loading off.
        fun initial(): ProjectInputState = ProjectInputState(loading = false)
    }
}

sealed class ProjectInputEvent {
    object ScreenViewed : ProjectInputEvent()
    data class Submit(val code: String) : ProjectInputEvent()
}

sealed class ProjectInputEffect {
    object ShowInvalidCode : ProjectInputEffect()
    object ShowError : ProjectInputEffect()
    data class Navigate(val destinationId: Int) : ProjectInputEffect()
}
