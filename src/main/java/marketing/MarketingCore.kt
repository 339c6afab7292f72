/*
 * Empty interface that MarketingService holds and MarketingProvider implements.
 */
package marketing

interface MarketingCore
