/*
 * Adds a project-id header from the project selected in the session. A project-id the request
 * already carries is left untouched. No header is added when no project is selected or the
 * selected project's id is null.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import timber.log.Timber
import okhttp3.Request
import okhttp3.Response
import preferences.SessionPreferences
import seat.code.emobility.storage.model.ProjectStorage

class ProjectInterceptor(
    private val sessionPreferences: SessionPreferences
) : Interceptor {

    companion object {
        const val HEADER_PROJECT_ID = "project-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var builder: Request.Builder = chain.request().newBuilder()
        // Only presence matters: any preset project-id keeps the session project off that request.
        val excludedHeader: String? = chain.request().header(HEADER_PROJECT_ID)

        when {
            excludedHeader != null -> {
                Timber.d("** Project header is empty because is not needed")
            }
            excludedHeader == null -> {
                val userProject: ProjectStorage? = getSelectedUserProject()
                if (userProject != null) {
                    val projectId: String? = userProject.id
                    when {
                        null != projectId -> {
                            Timber.d("** Project header with project-id = $projectId")
                            // Reached only when no project-id header exists, so addHeader cannot
                            // produce a duplicate, and the selection is re-read on every request.
                            builder = builder.addHeader(HEADER_PROJECT_ID, projectId)
                        }
                        else -> {
                            Timber.d("** Project header is empty")
                        }
                    }
                } else {
                    Timber.d("** Project header is empty")
                }
            }
        }

        return chain.proceed(builder.build())
    }

    private fun getSelectedUserProject(): ProjectStorage? {
        return sessionPreferences.selectedProject
    }
}
