/*
 * Declares an empty Ticker interface, one implementation and an empty Zone class.
 */
package clock

interface Ticker

class MonotonicTicker : Ticker

class Zone
