// Stand-in for Kodein's android-x view-model module, which is not served: a ViewModel is
// resolved from the owner's DI container and kept in the owner's ViewModelStore.
package org.kodein.di.android.x.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

inline fun <A, reified VM : ViewModel> A.viewModel(tag: Any? = null): Lazy<VM> where A : ViewModelStoreOwner, A : DIAware =
    lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = direct.Instance(generic<VM>(), tag) as T
        }
        ViewModelProvider(this, factory)[VM::class.java]
    }
