/*
 * Renders an unpaid order as an outlined card. UnpaidOrderCard picks the composable for the
 * order's subtype, and Booking orders go to UnpaidBookingOrderCard. That card wraps its content in
 * AppTheme and shows three label/value rows built by KeyValueRow, then a divider, then a payment
 * status row. The order's status decides both whether a spinner appears and which status text is
 * shown.
 */
package pendingpayments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import theme.AppTheme

import orders.R

import pendingpayments.model.UnpaidOrder

@Composable
fun UnpaidOrderCard(
    unpaidOrder: UnpaidOrder
) {
    // Booking orders are passed to UnpaidBookingOrderCard as the smart-cast Booking value.
    when (unpaidOrder) {
        is UnpaidOrder.Booking -> UnpaidBookingOrderCard(
            unpaidOrder = unpaidOrder,
        )
    }
}

@Composable
fun UnpaidBookingOrderCard(
    unpaidOrder: UnpaidOrder.Booking
) = AppTheme {
    // The horizontal padding sits in the card's own modifier, so the card is inset 16dp from each
    // side of its parent rather than padded inside.
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.large,
        border = BorderStroke(
            width = 1.dp,
            color = AppTheme.color.colorOutlineVariant,
        )
    ) {
        // Rows are spaced 4dp apart, and the 16dp padding keeps them clear of the card's border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            KeyValueRow(
                title = stringResource(R.string.booking_id),
                value = unpaidOrder.bookingId,
                modifier = Modifier.fillMaxWidth()
            )

            KeyValueRow(
                title = stringResource(R.string.booking_order_id),
                value = unpaidOrder.orderId,
                modifier = Modifier.fillMaxWidth()
            )

            // Unlike the two rows above, this value comes from a fixed string resource rather than
            // from the order, so every booking shows the same text here.
            KeyValueRow(
                title = stringResource(R.string.booking_cpo_name),
                value = stringResource(R.string.navigation_hp_cpo_name),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The 16dp horizontal inset matches the column padding, so the divider lines up with the
        // text edges.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = AppTheme.color.colorOutlineVariant,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner appears only while the status is PROCESSING_PAYMENT. When it is absent,
            // spacedBy adds no gap for it, so the status label starts at the row's padding edge.
            if (unpaidOrder.status == UnpaidOrder.PaymentStatus.PROCESSING_PAYMENT) CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp),
                strokeWidth = 2.dp,
                color = AppTheme.extendedColor.colorPrimary,
            )

            Text(
                text = when (unpaidOrder.status) {
                    UnpaidOrder.PaymentStatus.PROCESSING_PAYMENT -> stringResource(R.string.payment_status_processing)
                    UnpaidOrder.PaymentStatus.PENDING_TO_PAY -> stringResource(R.string.payment_status_pending_to_pay)
                },
                style = AppTheme.typography.typographyBodySmallEmphasized,
                color = AppTheme.color.colorOnSurfaceVariant,
            )

            // weight(1f) gives the description whatever width is left after the spinner and status
            // label, and centres the text within that space.
            Text(
                text = unpaidOrder.description,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.typographyBodySmallDefault,
                color = AppTheme.color.colorOnSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Lays out a label beside its value. The title keeps its natural width, and the value takes the
 * remaining width via weight. Both use the same emphasized style, with the value in a dimmer
 * colour.
 */
@Composable
private fun KeyValueRow(
    title: String,
    value: String,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
) {
    Text(
        text = title,
        style = AppTheme.typography.typographyBodySmallEmphasized,
        color = AppTheme.color.colorOnSurface,
        textAlign = TextAlign.Start,
    )
    // Because of the weight, a long value such as an order id wraps within the leftover space
    // instead of pushing the title out of view.
    Text(
        modifier = Modifier.weight(1f),
        text = value,
        style = AppTheme.typography.typographyBodySmallEmphasized,
        color = AppTheme.color.colorOnSurfaceVariant,
        textAlign = TextAlign.Start,
    )
}
