/*
 * Kodein TypeToken for c60.ItemListDataSource, imported under the alias ConfigStore.
 */
package app.di2

import c60.ItemListDataSource as ConfigStore
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaZeroToken : TypeToken<ConfigStore> by generic<ConfigStore>()
