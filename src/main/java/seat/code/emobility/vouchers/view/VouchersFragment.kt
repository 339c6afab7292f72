/*
 * A Fragment that hosts a Compose screen over a voucher view model. The screen renders the model's
 * state and sends it user events, while the fragment collects one-off effects and turns them into
 * closing the screen or showing a toast. Loading is requested only when the fragment is first
 * created, and effects are collected only while its view is started.
 */
package seat.code.emobility.vouchers.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di3.getDi
import app.main.R
import base.BindingFragment
import buttons.PrimaryButton
import databinding.FragmentVouchersBinding
import jw.LoadingView
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import theme.AppTheme
import topbar.NavigationIconType
import topbar.TopBar
import ui.BasketVouchersEffect
import ui.BasketVouchersEvent
import uiextensions.closeFragment
import voucher.basket.viewmodel.BasketVouchersViewModel

/** The user's valid vouchers: tapping one applies it to the basket, "don't apply" removes the applied one. */
class VouchersFragment : BindingFragment<FragmentVouchersBinding>(R.layout.fragment_vouchers), DIAware {

    /**
     * The container is looked up lazily, on its first use by the viewModel delegate.
     */
    override val di: DI by lazy { getDi() }

    /**
     * It is resolved through the view-model delegate, so the same instance survives configuration
     * changes of the fragment.
     */
    private val viewModel: BasketVouchersViewModel by viewModel()

    /**
     * Inflates without attaching the view to the container; the fragment framework attaches the
     * returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentVouchersBinding.inflate(inflater, container, false)

    override fun initPresenter(savedInstanceState: Bundle?) {
        binding.compose.setContent { VouchersScreen(viewModel) }
        // The scope belongs to the view lifecycle, so collection ends when the view is destroyed
        // and begins again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collecting on each start and cancels on each stop, so no
            // effect is handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.getEvents().collect(::onEffect) }
        }
        // Load is sent only when there is no saved state, so a recreation does not reload; the
        // view model outlives the recreation.
        if (savedInstanceState == null) viewModel.handleEvent(BasketVouchersEvent.Load)
    }

    private fun onEffect(effect: BasketVouchersEffect) {
        // The when is an expression without an else branch, so any new effect must get its own
        // branch here; every error maps to a string shown as a long toast.
        val message = when (effect) {
            // Returning here skips the toast.
            BasketVouchersEffect.NavigateBack -> return closeFragment()
            // The program holds no screen for adding a voucher.
            BasketVouchersEffect.NavigateToAddNewVoucher -> return
            BasketVouchersEffect.ShowUnauthorized -> R.string.voucher_error_unauthorized
            BasketVouchersEffect.ShowExpired -> R.string.voucher_error_expired
            BasketVouchersEffect.ShowInvalid -> R.string.voucher_error_invalid
            BasketVouchersEffect.ShowUsed -> R.string.voucher_error_used
            BasketVouchersEffect.ShowNotApplicable -> R.string.voucher_error_not_applicable
            BasketVouchersEffect.ShowMinimumAmountNotReached -> R.string.voucher_error_minimum_amount
            BasketVouchersEffect.ShowNotFound -> R.string.voucher_error_not_found
            BasketVouchersEffect.ShowAlreadyApplied -> R.string.voucher_error_already_applied
            // Any other failure falls back to the generic error-dialog message.
            BasketVouchersEffect.ShowError -> R.string.error_dialog_message
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object {
        fun newInstance() = VouchersFragment()
    }
}

/**
 * TopAppBarDefaults.pinnedScrollBehavior is an experimental Material 3 API, which is why the
 * opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VouchersScreen(viewModel: BasketVouchersViewModel) = AppTheme {
    // collectAsState recomposes the screen whenever the view model publishes a new state.
    val state by viewModel.getState().collectAsState()
    Column(Modifier.fillMaxSize()) {
        // Back is sent to the view model as an event; the fragment closes only when a NavigateBack
        // effect arrives.
        TopBar(
            title = stringResource(R.string.label_fullPrice_vouchers_title),
            navigationIconType = NavigationIconType.BACK,
            scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
            navigationIconOnClick = { viewModel.handleEvent(BasketVouchersEvent.Back) },
        )
        // The error message, the vouchers, the "don't apply" row and the loading view share one
        // scrolling column, spaced 8 dp apart.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The error block sits above the list, and Retry sends Load again.
            if (state.hasError) {
                Text(stringResource(R.string.vouchers_error), style = AppTheme.typography.body)
                PrimaryButton(stringResource(R.string.retry), Modifier.fillMaxWidth(), onClick = { viewModel.handleEvent(BasketVouchersEvent.Load) })
            }
            // Each voucher row shows the voucher's own selected flag, and tapping it sends Replace
            // with that voucher.
            state.vouchers.forEach { voucher ->
                VoucherRow(voucher.code, voucher.formattedDiscount, voucher.isSelected) { viewModel.handleEvent(BasketVouchersEvent.Replace(voucher)) }
            }
            // This row shows as selected exactly when the state holds no voucher, and tapping it
            // sends Remove.
            VoucherRow(stringResource(R.string.label_fullPrice_vouchers_not_apply), null, state.voucher == null) {
                viewModel.handleEvent(BasketVouchersEvent.Remove)
            }
            // The loading view is drawn below the rows rather than replacing them.
            if (state.isLoading) LoadingView()
        }
    }
}

/**
 * One radio-style row; the discount text is left out when it is null.
 */
@Composable
private fun VoucherRow(title: String, discount: String?, selected: Boolean, onClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().selectable(selected, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The null onClick leaves taps to the selectable row, so the button only shows the state.
        RadioButton(selected = selected, onClick = null)
        // weight(1f) lets the title take the free width, which pushes the discount to the end of
        // the row.
        Text(title, Modifier.weight(1f), style = AppTheme.typography.subtitle)
        discount?.let { Text(it, style = AppTheme.typography.body) }
    }
