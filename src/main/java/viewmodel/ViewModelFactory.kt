/*
 * Each view model the provider asks for is looked up in the Kodein container by its erased class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.erased

/**
 * Builds view models from the DI container.
 */
class ViewModelFactory(private val di: DI) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = di.direct.Instance(erased(modelClass))
}
