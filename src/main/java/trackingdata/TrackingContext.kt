/*
 * Declares an empty TrackingContext class with no state or members.
 */
package trackingdata

class TrackingContext
