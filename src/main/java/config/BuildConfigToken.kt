package config

/**
 * Keys and switches the build carries. This build carries no analytics or attribution keys,
 * so both services stay off.
 */
object BuildConfigToken {
    fun tokens(): Tokens = Tokens

    fun flags(): Flags = Flags

    object Tokens {
        fun analyticsApiKey(): String = ""

        fun adjustAppToken(): String = ""
    }

    object Flags {
        fun isEnabled(): Boolean = false
    }
}
