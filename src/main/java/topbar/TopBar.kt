/*
 * Builds a screen's top bar from Material 3's TopAppBar, which is still marked experimental, hence
 * the opt-in. The scroll behaviour is handed to TopAppBar, which uses it to react to the content's
 * nested scrolling.
 */
package topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.main.R

/** What the top bar's navigation icon does. */
enum class NavigationIconType { BACK }

/** A screen's top bar: its title and the navigation icon, which reacts to the content's scroll. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    navigationIconType: NavigationIconType,
    scrollBehavior: TopAppBarScrollBehavior,
    navigationIconOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = { Text(title) },
        modifier = modifier,
        navigationIcon = {
            when (navigationIconType) {
                // Adding a NavigationIconType value requires a branch here, since the when covers
                // each enum value.
                NavigationIconType.BACK -> IconButton(onClick = navigationIconOnClick) {
                    // The AutoMirrored arrow flips in right-to-left layouts. Its content
                    // description comes from a string resource so screen readers announce it.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.navigation_back))
                }
            }
        },
        scrollBehavior = scrollBehavior,
    )
}
