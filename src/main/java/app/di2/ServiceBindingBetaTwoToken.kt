/*
 * Kodein TypeToken for NotificationStore, captured through generic despite erasure.
 */
package app.di2

import app.store.NotificationStore
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaTwoToken : TypeToken<NotificationStore> by generic<NotificationStore>()
