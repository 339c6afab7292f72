/*
 * Stores an anonymous token's three fields in SharedPreferences under fixed keys and reports each
 * outcome as an Arrow Either. A read counts the token as present only when the token key exists.
 * Writes and clears use synchronous commit, so their success is known when they return.
 */
package app.datasource

import android.content.SharedPreferences
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import c60.AnonymousTokenDataSource
import h60.AnonymousToken
import i60.AnonymousTokenError

/**
 * Keeps the project's anonymous token in the app's preferences, so it outlives the process.
 */
class AnonymousTokenPreferencesDataSource(private val preferences: SharedPreferences) : AnonymousTokenDataSource {
    override fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken> {
        // A missing token gives NotFound, even when a project code or team id is still stored.
        val token = preferences.getString(TOKEN, null) ?: return AnonymousTokenError.NotFound.left()
        // A missing project code or team id reads back as an empty string.
        return AnonymousToken(
            projectCode = preferences.getString(PROJECT_CODE, "").orEmpty(),
            token = token,
            teamId = preferences.getString(TEAM_ID, "").orEmpty(),
        ).right()
    }

    /**
     * commit writes on the caller's thread and returns false on failure, which becomes Unknown.
     */
    override fun login(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> =
        if (preferences.edit()
                .putString(PROJECT_CODE, anonymousToken.projectCode)
                .putString(TOKEN, anonymousToken.token)
                .putString(TEAM_ID, anonymousToken.teamId)
                .commit()
        ) Unit.right() else AnonymousTokenError.Unknown.left()

    /**
     * Removes only these three keys and leaves every other preference as it is.
     */
    override fun clear(): Either<AnonymousTokenError, Unit> =
        if (preferences.edit().remove(PROJECT_CODE).remove(TOKEN).remove(TEAM_ID).commit()) Unit.right()
        else AnonymousTokenError.Unknown.left()

    private companion object {
        const val PROJECT_CODE = "anonymous_token_project_code"
        const val TOKEN = "anonymous_token"
        const val TEAM_ID = "anonymous_token_team_id"
    }
}
