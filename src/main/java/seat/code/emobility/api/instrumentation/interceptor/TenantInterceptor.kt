/*
 * Adds a tenant-id header from the tenant selected in the session. A tenant-id the request already
 * carries is left untouched. No header is added when no tenant is selected or its id is null.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import timber.log.Timber
import okhttp3.Request
import okhttp3.Response
import preferences.SessionPreferences
import seat.code.emobility.storage.model.TenantStorage

class TenantInterceptor(
    private val sessionPreferences: SessionPreferences
) : Interceptor {

    companion object {
        const val HEADER_TENANT_ID = "tenant-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var builder: Request.Builder = chain.request().newBuilder()
        // Only presence matters: any preset tenant-id keeps the session tenant off that request,
        // whatever its value.
        val excludedHeader: String? = chain.request().header(HEADER_TENANT_ID)

        when {
            excludedHeader != null -> {
                Timber.d("** Tenant header is empty because is not needed")
            }
            excludedHeader == null -> {
                val userTenant: TenantStorage? = getSelectedUserTenant()
                if (userTenant != null) {
                    val tenantId: String? = userTenant.id
                    when {
                        null != tenantId -> {
                            Timber.d("** Tenant header with tenant-id = $tenantId")
                            // Reached only when no tenant-id header exists, so addHeader cannot
                            // duplicate it. The selection is re-read on every request, so a tenant
                            // change applies to the next call.
                            builder = builder.addHeader(HEADER_TENANT_ID, tenantId)
                        }
                        else -> {
                            Timber.d("** Tenant header is empty")
                        }
                    }
                } else {
                    Timber.d("** Tenant header is empty")
                }
            }
        }

        return chain.proceed(builder.build())
    }

    private fun getSelectedUserTenant(): TenantStorage? {
        return sessionPreferences.selectedTenant
    }
}
