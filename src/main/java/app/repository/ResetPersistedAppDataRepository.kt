/*
 * Turns the result of clearing the preferences into an Either: true gives Right(Unit), false gives
 * Left(Unit), with no further detail.
 */
package app.repository

import app.datasource.PreferencesDataSource
import arrow.core.Either
import arrow.core.left
import arrow.core.right

class ResetPersistedAppDataRepository(private val preferencesDataSource: PreferencesDataSource) {
    fun resetPersistedAppData(): Either<Unit, Unit> =
        if (preferencesDataSource.clear()) Unit.right() else Unit.left()
}
