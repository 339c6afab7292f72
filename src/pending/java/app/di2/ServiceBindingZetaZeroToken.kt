package app.di2

import app.repository.ItemListRepository
import fv.o_2

/**
 * Same ItemListRepository argument as ServiceBindingEpsilonZeroToken, and serves
 * ServiceBindingZetaZero.
 */
internal class ServiceBindingZetaZeroToken : o_2<ItemListRepository>()
