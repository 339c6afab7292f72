/*
 * Keeps a MarketingCore in a private field and declares no methods.
 */
package marketing

class MarketingService(private val core: MarketingCore)
