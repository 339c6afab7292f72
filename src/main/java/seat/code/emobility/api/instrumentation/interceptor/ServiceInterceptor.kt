/*
 * Adds a service-id header to requests. The value is the session's selected service, or else the
 * default or first stored user service. The chosen service is also written to the crash report as
 * custom keys. Auth-services requests and requests already carrying service-id get no added
 * header.
 */
package seat.code.emobility.api.instrumentation.interceptor

import preferences.AppPreferences
import preferences.SessionPreferences
import reporting.ExceptionReport
import seat.code.emobility.storage.model.UserServiceStorage
import seat.code.emobility.storage.model.getDefaultOrFirst
import okhttp3.Interceptor
import timber.log.Timber
import okhttp3.Request
import okhttp3.Response

class ServiceInterceptor(
    private val sessionPreferences: SessionPreferences,
    private val appPreferences: AppPreferences,
    private val crashReport: ExceptionReport
) : Interceptor {

    companion object {
        const val HEADER_SERVICE_ID = "service-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var builder: Request.Builder = chain.request().newBuilder()
        val isTargetEndpoint: Boolean = isAuthService(chain.request())
        val excludedHeader: String? = chain.request().header(HEADER_SERVICE_ID)

        when {
            // A preset service-id is kept as it is, and no second one is added.
            isTargetEndpoint || excludedHeader != null -> {
                Timber.d("** Service header is empty because is not needed for 'auth/services' endpoints.")
            }
            !isTargetEndpoint -> {
                val serviceId: String? = getUserServiceId()

                when {
                    null != serviceId -> {
                        Timber.d("** Service header with service-id = $serviceId")
                        builder = builder.addHeader(HEADER_SERVICE_ID, serviceId)
                    }
                    else -> {
                        Timber.d("** Service header is empty")
                    }
                }
            }
        }
        return chain.proceed(builder.build())
    }

    private fun getUserServiceId(): String? {
        // The stored list is read only when no service is selected, and a null or empty list
        // yields no id and so no header.
        val userService: UserServiceStorage? = getSelectedUserService() ?: getDefaultLocalUserService()
        userService?.let {
            // Runs on each request that gets the header, so the crash report keys follow the
            // service actually sent.
            reportUserService(userService = it)
        }
        return userService?.id
    }

    private fun getSelectedUserService(): UserServiceStorage? {
        return sessionPreferences.selectedUserService
    }

    private fun getDefaultLocalUserService(): UserServiceStorage? {
        // Get the default service, if not recover the first one
        return sessionPreferences.userServices?.takeIf { it.isNotEmpty() }?.let {
            it.getDefaultOrFirst()
        }
    }

    private fun isAuthService(request: Request): Boolean {
        return request.url.toString().contains("/api/auth/services")
    }

    private fun reportUserService(userService: UserServiceStorage) {
        crashReport.setCustomKeys(
            list = listOf(
                Pair("ServiceId", userService.id),
                Pair("ServiceName", userService.name),
                Pair("ServiceIsDefault", userService.isDefault.toString()),
                /**
                 * MultiProjectCode
                 */
                Pair("MultiProjectCode", getProjectCode())
            )
        )
    }

    private fun getProjectCode(): String {
        // Without an anonymous token the key gets an empty value.
        return appPreferences.anonymousToken?.projectCode.orEmpty()
    }
}
