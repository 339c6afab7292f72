package di

import android.content.Context
import app.di3.getDi
import formatters.CurrencyFormatter
import navigation.Route
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import viewmodel.BookingEstimatesViewModel

/** The booking estimates screen's own container: its view model and the navigator, over the app's. */
val bookingEstimatesModule = DI.Module(name = "bookingEstimatesModule") {
    bind<BookingEstimatesViewModel>() with provider {
        val app = getDi().direct
        BookingEstimatesViewModel(app.instance(), app.instance(), app.instance(), CurrencyFormatter())
    }
    bind<(Context, (String) -> Route) -> Unit>() with provider { getDi().direct.instance() }
}
