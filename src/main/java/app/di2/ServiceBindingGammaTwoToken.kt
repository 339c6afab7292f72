/*
 * Kodein TypeToken for SessionStore, captured with generic despite erasure.
 */
package app.di2

import app.store.SessionStore
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaTwoToken : TypeToken<SessionStore> by generic<SessionStore>()
