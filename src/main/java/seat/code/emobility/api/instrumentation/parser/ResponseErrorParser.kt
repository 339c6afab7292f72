package seat.code.emobility.api.instrumentation.parser

import okhttp3.Response
import retrofit2.Retrofit
import seat.code.emobility.api.instrumentation.model.HttpError

/**
 * Reads the first error of a JSON:API error document, `{"errors": [{"code", "title"}]}`.
 */
class ResponseErrorParser(private val retrofit: () -> Retrofit, private val moshiRetrofit: () -> Retrofit) {

    class ErrorDocument(val errors: List<ErrorObject>?)

    class ErrorObject(val code: String?, val title: String?)

    /** Null when the body is not such a document or holds no error with a code. */
    fun parseJsonApiErrorBody(response: Response): HttpError? = try {
        val converter = moshiRetrofit().responseBodyConverter<ErrorDocument>(ErrorDocument::class.java, arrayOf())
        val error = converter.convert(response.peekBody(MAX_ERROR_BODY))?.errors?.firstOrNull()
        error?.code?.let { HttpError(it, error.title.orEmpty()) }
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val MAX_ERROR_BODY = 64L * 1024
    }
}
