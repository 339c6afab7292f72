package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.coroutines.perform
import app.di2.getApplication
import app.di3.getDi
import app.onboarding2.SignInRequisite
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Opens routes: builds the route with the app's scheme, opens the route of its first unmet
 * requisite instead (with that route's own requisites; a route that requires auth has the sign-in
 * requisite first), and otherwise starts the Activity that the route's URI names.
 */
class Navigator : (Context?, (String) -> Route) -> Unit {
    override fun invoke(context: Context?, routeOf: (String) -> Route) {
        val route = routeOf(SCHEME)
        perform {
            val signIn = if (route.requireAuth) listOf(getDi().direct.instance<SignInRequisite>()) else emptyList()
            val unmet = (signIn + route.requisites).firstOrNull { !it.isAccomplished() }
            if (unmet != null) {
                invoke(context, unmet.getStatusMapping())
            } else {
                start(context ?: checkNotNull(getApplication()), route)
            }
        }
    }

    private fun start(context: Context, route: Route) {
        val intent = Intent(Intent.ACTION_VIEW, route.url).addFlags(route.flags)
        route.packageName?.let { intent.setPackage(it) }
        // Outside an Activity there is no task to join.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /** The scheme of the app's own routes; the manifest's intent filters name it. */
        const val SCHEME = "mobility"
    }
}
