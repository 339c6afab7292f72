/*
 * Decides whether wallet payment is available by reading the remote project configuration on the
 * IO dispatcher; the wallet flag and the open-loop flag must both be true.
 */
package checkout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projectconfiguration.GetRemoteProjectConfigurationUseCase

class CheckIfWalletIsEnabledUseCase(
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun execute(): Boolean {
        return withContext(ioDispatcher) {
            getRemoteProjectConfigurationUseCase.execute()
                .map { it.paymentSettings }
                .fold(
                    { false },
                    { paymentSettings ->
                        paymentSettings.isWalletEnabled && paymentSettings.isOpenLoopEnabled
                    },
                )
        }
    }
}
