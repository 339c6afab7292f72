/*
 * Declares an empty TrackingConfig class with no state or members.
 */
package trackingconfig

class TrackingConfig
