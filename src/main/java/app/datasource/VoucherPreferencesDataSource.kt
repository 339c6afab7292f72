/*
 * Persists a single selected voucher as five preference entries and passes it through the
 * VoucherStorage model in both directions. Types move between VoucherType and VoucherTypeStorage
 * by constant name. The expiration is stored as epoch milliseconds, with NO_DATE (-1) meaning
 * none.
 */
package app.datasource

import android.content.SharedPreferences
import arrow.core.Either
import arrow.core.right
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import datasource.VoucherLocalDataSource
import domain.VoucherType
import java.util.Date
import seat.code.emobility.storage.model.VoucherStorage
import seat.code.emobility.storage.model.VoucherTypeStorage

/**
 * Keeps the selected voucher in the app's preferences as its storage model; none stored reads as null.
 */
class VoucherPreferencesDataSource(private val preferences: SharedPreferences) : VoucherLocalDataSource {
    override fun clear() {
        // Removes all five keys, so a later read finds no code and returns null.
        preferences.edit().remove(CODE).remove(TYPE).remove(VALUE).remove(CURRENCY).remove(EXPIRATION).apply()
    }

    override fun getSelectedVoucher(): Either<SelectedVoucherError, SelectedVoucher?> {
        // The code key alone decides whether a voucher exists; without it the result is a
        // successful null, not an error.
        val code = preferences.getString(CODE, null) ?: return null.right()
        // A missing type reads as UNKNOWN, and a stored -1 expiration becomes null while any other
        // value becomes a Date of those milliseconds.
        val storage = VoucherStorage(
            code = code,
            voucherType = VoucherTypeStorage.valueOf(preferences.getString(TYPE, null) ?: VoucherTypeStorage.UNKNOWN.name),
            value = preferences.getString(VALUE, "").orEmpty(),
            currencyCode = preferences.getString(CURRENCY, null),
            expirationDate = preferences.getLong(EXPIRATION, NO_DATE).takeIf { it != NO_DATE }?.let(::Date),
        )
        // valueOf needs the storage type's name to match a VoucherType constant.
        return SelectedVoucher(
            code = storage.code,
            type = VoucherType.valueOf(storage.voucherType.name),
            discount = storage.value,
            currency = storage.currencyCode,
            expirationDate = storage.expirationDate,
        ).right()
    }

    override fun saveSelectedVoucher(voucher: SelectedVoucher) {
        val storage = VoucherStorage(
            code = voucher.code,
            voucherType = VoucherTypeStorage.valueOf(voucher.type.name),
            value = voucher.discount,
            currencyCode = voucher.currency,
            expirationDate = voucher.expirationDate,
        )
        // A null expiration is written as NO_DATE, so a date at exactly -1 ms would read back as
        // no date.
        preferences.edit()
            .putString(CODE, storage.code)
            .putString(TYPE, storage.voucherType.name)
            .putString(VALUE, storage.value)
            .putString(CURRENCY, storage.currencyCode)
            .putLong(EXPIRATION, storage.expirationDate?.time ?: NO_DATE)
            .apply()
    }

    private companion object {
        const val CODE = "selected_voucher_code"
        const val TYPE = "selected_voucher_type"
        const val VALUE = "selected_voucher_value"
        const val CURRENCY = "selected_voucher_currency"
        const val EXPIRATION = "selected_voucher_expiration"
        const val NO_DATE = -1L
    }
}
