package app.di2

import app.repository.AppUpdateRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Keeps the full generic type AppUpdateRepository despite erasure.
 */
internal object ServiceBindingAlphaOneToken : TypeToken<AppUpdateRepository> by generic<AppUpdateRepository>()
