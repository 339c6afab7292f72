/*
 * Shows the checkout voucher picker: a title, a disclaimer, then a body picked from the view
 * model's state, with the add-voucher button in every body. CheckoutVouchersScreen connects the
 * view model to the UI. It sends every user action to onUiEvent, asks for a Refresh on each
 * resume, and navigates to VouchersRoutes.route when an Opened event arrives.
 * CheckoutVouchersContent is stateless and turns the current VouchersState into one of three
 * ColumnScope bodies. Selection is worked out from selectedVoucherCode alone: null marks the "not
 * apply" card as selected, and a matching code marks that voucher's card.
 */
package checkout2

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.ScreenEvent
import app.checkout.VoucherAction
import app.checkout.VouchersState
import app.routes.VouchersRoutes
import buttons.SecondaryButton
import checkout.model.VoucherItemModel
import checkout.ui.viewmodel.CheckoutVouchersViewModel
import coil.compose.AsyncImage
import navigation.Route as NavigationResult
import resources.R
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import effects.shimmerBrush
import theme.AppTheme as EMSurface
import theme.AppTheme as EMTheme

/**
 * Entry composable. It reads the view model's state and one-off events, and hands the rendering to
 * CheckoutVouchersContent.
 */
@Composable
internal fun CheckoutVouchersScreen(
    viewModel: CheckoutVouchersViewModel,
    navigator: (Context, (String) -> NavigationResult) -> Unit
) {
    // LocalContext can only be read during composition, so it is read here and captured for the
    // navigate lambda, which later runs inside the event-collecting coroutine.
    val context = LocalContext.current

    // Binds the captured context so callers only pass a route builder to navigator.
    val navigate: (navigationCommand: (String) -> NavigationResult) -> Unit = { navigationCommand ->
        navigator(context, navigationCommand)
    }

    // Every VoucherAction from the child composables goes through this lambda to the view model.
    val onAction: (uiEvent: VoucherAction) -> Unit = { uiEvent ->
        viewModel.onUiEvent(uiEvent)
    }

    // Every lifecycle event other than ON_RESUME is ignored. Each resume the callback receives
    // triggers a fresh Refresh.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.onUiEvent(VoucherAction.Refresh)
        }
    }

    // Keyed on the events flow, so collection restarts only if the view model exposes a new flow
    // instance, and it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.events) {
        // The safe cast drops any event that is not ScreenEvent.Opened.
        viewModel.events.collect {
            (it as? ScreenEvent.Opened)?.let {
                navigate(VouchersRoutes.route)
            }
        }
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and each
    // new state recomposes the content.
    CheckoutVouchersContent(
        state = viewModel.uiState.collectAsStateWithLifecycle().value,
        onAction = onAction
    )
}

/**
 * Stateless body: everything it shows comes from state, and every interaction goes out through
 * onAction.
 */
@Composable
private fun CheckoutVouchersContent(
    state: VouchersState,
    onAction: (uiEvent: VoucherAction) -> Unit
) {
    EMSurface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Only the disclaimer text uses this modifier.
            val bodyModifier = Modifier.fillMaxWidth()

            Text(
                text = stringResource(id = R.string.label_fullPrice_vouchers_title),
                modifier = Modifier.fillMaxWidth(),
                color = EMTheme.colors.primaryText,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                style = EMTheme.typography.headline
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.label_fullPrice_vouchers_start_checkout_disclaimer),
                modifier = bodyModifier,
                color = EMTheme.colors.secondaryText,
                textAlign = TextAlign.Start,
                style = EMTheme.typography.body
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Idle renders the shimmer placeholder from CheckoutVoucherLoading, Loading renders
            // CheckoutVouchersError, and Succeed renders the list. Any other state leaves only the
            // title and disclaimer on screen.
            when(state) {
                VouchersState.Idle ->
                    CheckoutVoucherLoading(
                        onAction = onAction
                    )

                VouchersState.Loading ->
                    CheckoutVouchersError(
                        onAction = onAction
                    )

                is VouchersState.Succeed -> {
                    CheckoutVouchers(
                        state = state,
                        onAction = onAction
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * The ColumnScope receiver lets its card, spacer and button go straight into the parent Column.
 * The add button stays active here and sends Back.
 */
@Composable
private fun ColumnScope.CheckoutVoucherLoading(
    onAction: (VoucherAction) -> Unit
) {
    // Both placeholder bars share this height.
    val placeholderHeight = 20.dp
    // The int form of RoundedCornerShape is a percentage of the smaller side, so a 20dp-high bar
    // gets 5dp corners.
    val placeholderShape = RoundedCornerShape(25)

    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = EMTheme.colors.cardBackground,
            contentColor = EMTheme.colors.cardContent,
            disabledContainerColor = EMTheme.colors.cardBackground.copy(alpha = 0.38f),
            disabledContentColor = EMTheme.colors.cardContent.copy(alpha = 0.38f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // A fixed 50dp bar. The second bar fills whatever width is left after the 16dp spacer.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(placeholderHeight)
                    .clip(placeholderShape)
                    .background(shimmerBrush())
            )

            Spacer(modifier = Modifier.width(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(placeholderHeight)
                    .clip(placeholderShape)
                    .background(shimmerBrush())
            )
        }
    }

    Spacer(modifier = Modifier.height(8.dp))

    AddVoucherButton { onAction(VoucherAction.Back) }
}

/**
 * The order is the "not apply" card, then the vouchers in list order, then the add button.
 * Arrangement.spacedBy puts 16dp between each pair of them.
 */
@Composable
private fun ColumnScope.CheckoutVouchers(
    state: VouchersState,
    onAction: (VoucherAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top)
    ) {
        // Tapping the "not apply" card sends VoucherAction.Start.
        NotApplyVoucherItem(
            selectedVoucherCode = state.selectedVoucherCode,
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(VoucherAction.Start) }
        )

        // Each card sends its own code in OnVoucherSelected. Selection compares codes, so vouchers
        // that share a code would show as selected together.
        state.vouchers.forEach { voucherModel ->
            VoucherItem(
                model = voucherModel,
                selectedVoucherCode = state.selectedVoucherCode,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAction(VoucherAction.OnVoucherSelected(voucherModel.code)) }
            )
        }

        // Here the button sits inside the inner Column, so the 16dp spacing applies to it instead
        // of an explicit spacer.
        AddVoucherButton { onAction(VoucherAction.Back) }
    }

}

/**
 * Retry sends Refresh, the same action the screen sends on resume.
 */
@Composable
private fun ColumnScope.CheckoutVouchersError(
    onAction: (VoucherAction) -> Unit
) {
    ErrorContent(
        onRetry = { onAction(VoucherAction.Refresh) },
        modifier = Modifier
            .fillMaxWidth()
    )

    Spacer(modifier = Modifier.height(8.dp))

    AddVoucherButton { onAction(VoucherAction.Back) }
}

@Composable
private fun NotApplyVoucherItem(
    selectedVoucherCode: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Selected when no voucher has been chosen
    val isSelected = selectedVoucherCode == null

    // When unselected, the border is a zero-width, fully transparent stroke, so the Card always
    // gets a BorderStroke and only its width and alpha change.
    Card(
        shape = RoundedCornerShape(8.dp),
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = EMTheme.colors.cardBackground,
            contentColor = EMTheme.colors.cardContent,
            disabledContainerColor = EMTheme.colors.cardBackground.copy(alpha = 0.38f),
            disabledContentColor = EMTheme.colors.cardContent.copy(alpha = 0.38f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            width = if (isSelected) 1.dp else 0.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = if (isSelected) 1f else 0f)
        )
    ) {

        // clickable comes before padding, so the whole padded row takes taps. The RadioButton
        // calls the same onClick, so tapping either one sends the same action.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text takes 90% of the row width, leaving the rest for the radio button. For
            // example, a 328dp row gives the text 295.2dp, which includes the 8dp end padding.
            Text(
                text = stringResource(id = R.string.label_fullPrice_vouchers_not_apply),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(end = 8.dp),
                color = EMTheme.colors.cardContent,
                textAlign = TextAlign.Start,
                style = EMTheme.typography.subtitle
            )

            RadioButton(
                modifier = Modifier
                    .wrapContentWidth(),
                selected = isSelected,
                onClick = { onClick() },
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.onBackground,
                    unselectedColor = MaterialTheme.colorScheme.onBackground,
                    disabledSelectedColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
                    disabledUnselectedColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
                )
            )
        }
    }
}

/**
 * The card counts as selected only when its code equals selectedVoucherCode. A null selection
 * therefore leaves every voucher card unselected.
 */
@Composable
private fun VoucherItem(
    model: VoucherItemModel,
    selectedVoucherCode: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val isSelected = model.code == selectedVoucherCode

    Card(
        shape = RoundedCornerShape(8.dp),
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = EMTheme.colors.cardBackground,
            contentColor = EMTheme.colors.cardContent,
            disabledContainerColor = EMTheme.colors.cardBackground.copy(alpha = 0.38f),
            disabledContentColor = EMTheme.colors.cardContent.copy(alpha = 0.38f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            width = if (isSelected) 1.dp else 0.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = if (isSelected) 1f else 0f)
        )
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column holds the image, code and date lines in 90% of the row, the same split
            // the "not apply" card uses.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(end = 8.dp),
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The image and its spacer appear only when imageUrl is non-null, so the code
                    // starts flush left otherwise. The null contentDescription makes the image
                    // decorative for accessibility.
                    model.imageUrl?.let {
                        AsyncImage(
                            model = it,
                            contentDescription = null,
                            modifier = Modifier
                                .wrapContentWidth()
                        )

                        Spacer(modifier = Modifier.width(8.dp))
                    }

                    Text(
                        text = model.code,
                        modifier = Modifier.fillMaxWidth(),
                        color = EMTheme.colors.cardContent,
                        textAlign = TextAlign.Start,
                        style = EMTheme.typography.subtitle
                    )
                }

                // The 8dp gap is added only if at least one date line follows it.
                if (model.validSince != null || model.expiresAt != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // validSince is passed as the format argument of the string resource.
                model.validSince?.let {
                    Text(
                        text = stringResource(id = R.string.label_my_account_vouchers_valid_since, it),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = EMTheme.colors.cardContent,
                        textAlign = TextAlign.Start,
                        style = EMTheme.typography.body
                    )
                }

                // The shown text is the resource formatted with expiresAt, then a space, then the
                // raw expiresAt value. It uses the secondary text colour, unlike the valid-since
                // line.
                model.expiresAt?.let {
                    Text(
                        text = "${stringResource(id = R.string.label_my_account_vouchers_expires_at, it)} $it",
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = EMTheme.colors.secondaryText,
                        textAlign = TextAlign.Start,
                        style = EMTheme.typography.body
                    )
                }
            }

            // The colours are the same for selected and unselected states, so only the radio dot
            // shows the difference.
            RadioButton(
                modifier = Modifier
                    .wrapContentWidth(),
                selected = isSelected,
                onClick = { onClick() },
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.onBackground,
                    unselectedColor = MaterialTheme.colorScheme.onBackground,
                    disabledSelectedColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
                    disabledUnselectedColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f)
                )
            )
        }
    }
}

/**
 * Always enabled. The caller picks the action, and all three callers in this file send
 * VoucherAction.Back.
 */
@Composable
private fun AddVoucherButton(onClick: () -> Unit) {
    SecondaryButton(
        text = stringResource(id = R.string.label_fullPrice_vouchers_add_voucher),
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        enabled = true,
        icon = R.drawable.ic_add_circle,
        textColor = MaterialTheme.colorScheme.onBackground,
        onClick = onClick
    )
}
