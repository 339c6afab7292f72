package seat.code.emobility.documents.view

import app.di3.getDi
import basecomponents.FragmentContainerActivity
import datasource.ProjectConfigurationDataSource
import lanletix.domain.model.ProfileDocumentType
import model.DocumentConfiguration
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Serves the documents route (every document the project requires) and the single-document route
 * (the one it names, as an update or not). The step closes when it has nothing to upload or is done.
 */
class UploadDocumentsActivity : FragmentContainerActivity() {

    override fun createFragment(): UploadDocumentsFragment {
        val uri = intent.data
        val named = uri?.getQueryParameter("documentType")?.let { name -> ProfileDocumentType.entries.firstOrNull { it.name == name } }
        val types = if (uri?.host == "single-document") listOfNotNull(named) else
            getDi().direct.instance<ProjectConfigurationDataSource>().getCustomerRequirementsConfiguration()
                .fold({ emptyList() }) { it.requiredDocumentTypes.orEmpty() }
        return UploadDocumentsFragment.create(
            documentsConfiguration = types.flatMap(DocumentConfiguration::of),
            onRegistration = false,
            isUpdate = uri?.getQueryParameter("isUpdate") == "true",
            emptyListener = { empty -> if (empty) finish() },
            navigateListener = ::finish,
        )
    }
}
