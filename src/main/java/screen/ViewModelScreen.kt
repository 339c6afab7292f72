package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** A screen's view of its view model: the state it draws and the actions it sends. */
interface ScreenViewModel<S, A> {
    val state: StateFlow<S>

    fun onAction(action: A)
}

/** Draws [content] for the view model's state while the screen is started, and forwards its actions. */
@Composable
fun <S, A> ViewModelScreen(viewModel: ScreenViewModel<S, A>, content: @Composable (S, (A) -> Unit) -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    content(state, viewModel::onAction)
}
