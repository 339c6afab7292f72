/*
 * Kodein TypeToken for ItemListRepository, matching ServiceBindingEpsilonZeroToken's type.
 */
package app.di2

import app.repository.ItemListRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaZeroToken : TypeToken<ItemListRepository> by generic<ItemListRepository>()
