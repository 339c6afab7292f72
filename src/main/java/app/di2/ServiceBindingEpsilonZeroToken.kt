/*
 * Kodein TypeToken for ItemListRepository, the interface read by two POI bindings.
 */
package app.di2

import app.repository.ItemListRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEpsilonZeroToken : TypeToken<ItemListRepository> by generic<ItemListRepository>()
