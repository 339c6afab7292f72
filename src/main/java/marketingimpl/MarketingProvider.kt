/*
 * Implements the memberless MarketingCore and keeps its factory in a private field.
 */
package marketingimpl

import marketing.MarketingCore

class MarketingProvider(private val factory: MarketingProviderFactoryImpl) : MarketingCore
