/*
 * Declares an empty TrackingStore class with no state or members.
 */
package trackingdata

class TrackingStore
