package app.di2

import app.repository.ItemListRepository
import fv.o_2

/**
 * Same ItemListRepository argument as ServiceBindingZetaZeroToken, and serves
 * ServiceBindingEpsilonZero.
 */
internal class ServiceBindingEpsilonZeroToken : o_2<ItemListRepository>()
