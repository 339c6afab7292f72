/*
 * Registered with Retrofit, this factory handles Date parameters only and declines every other
 * type.
 */
package seat.code.emobility.api.instrumentation.converter

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes Date query and path values as ISO-8601 UTC text.
 */
class DateQueryConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type == Date::class.java) {
            // A new formatter is built on each call, so none is shared between threads; 14:30 at
            // UTC+2 becomes 12:30:00Z, and milliseconds are dropped.
            Converter<Date, String> { date ->
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
            }
        } else {
            null
        }
}
