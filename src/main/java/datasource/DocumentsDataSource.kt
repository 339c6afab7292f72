package datasource

import arrow.core.Either
import lanletix.domain.model.ProfileDocumentType

/** The server's side of the user's documents: each part of a document goes up as a file. */
interface DocumentsDataSource {
    fun uploadDocument(type: ProfileDocumentType, part: String, content: ByteArray): Either<DocumentsError, Unit>
    fun deleteDocument(type: ProfileDocumentType): Either<DocumentsError, Unit>
}

sealed class DocumentsError {
    object Rejected : DocumentsError()
    object NotFound : DocumentsError()
}
