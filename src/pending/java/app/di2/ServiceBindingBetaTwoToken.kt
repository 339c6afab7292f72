package app.di2

import app.store.NotificationStore
import fv.o_2

/**
 * Concrete type argument NotificationStore is kept in the generic superclass signature.
 */
internal class ServiceBindingBetaTwoToken : o_2<NotificationStore>()
