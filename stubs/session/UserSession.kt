// Stand-in for the sign-in service, which is not rebuilt: the session holds the signed-in user's
// token, and nobody is signed in until something signs in.
package session

class UserSession {
    var userToken: String? = null
        private set

    fun isSignedIn(): Boolean = userToken != null

    fun signIn(token: String) {
        userToken = token
    }

    fun signOut() {
        userToken = null
    }
}
