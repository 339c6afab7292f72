package config

/**
 * How the app signs its backend calls when no user is signed in: this build links to a project
 * with its anonymous token, and carries no default credentials.
 */
object AuthConfig {
    fun getLoginSettings(): LoginSettings = LoginSettings(isAnonymous = true)

    fun getDefaultCredentials(): Credentials = Credentials(token = "")

    class LoginSettings(val isAnonymous: Boolean)

    class Credentials(val token: String)
}
