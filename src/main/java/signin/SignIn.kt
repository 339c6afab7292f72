/*
 * A sign-in failure type, with a case for not being signed in.
 */
package signin

sealed class SignInError {
    object NotSignedIn : SignInError()
}
