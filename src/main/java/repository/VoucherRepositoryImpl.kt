/*
 * Implements VoucherRepository with two sources: the voucher list comes from the remote data
 * source, while the selected voucher is saved, read and cleared through the local one. Every
 * method switches to ioDispatcher, which defaults to Dispatchers.IO.
 */
package repository

import datasource.VoucherLocalDataSource
import datasource.VoucherRemoteDataSource
import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import domain.TariffItem
import model.VouchersError

class VoucherRepositoryImpl(
    private val remoteDataSource: VoucherRemoteDataSource,
    private val localDataSource: VoucherLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VoucherRepository {

    override suspend fun getUserVouchers(): Either<VouchersError, List<TariffItem>> =
        withContext(ioDispatcher) {
            remoteDataSource.getUserVouchers()
        }

    override suspend fun clearSelectedVoucher() = withContext(ioDispatcher) {
        localDataSource.clear()
    }

    /**
     * A Right holding null passes through unchanged, and this layer adds no default value or error
     * for an empty selection.
     */
    override suspend fun getSelectedVoucher(): Either<SelectedVoucherError, SelectedVoucher?> =
        withContext(ioDispatcher) {
            localDataSource.getSelectedVoucher()
        }

    override suspend fun saveSelectedVoucher(voucher: SelectedVoucher) = withContext(ioDispatcher) {
        localDataSource.saveSelectedVoucher(voucher)
    }
}
