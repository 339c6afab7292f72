/*
 * Lists four kinds of member: functions, properties, and property getters and setters.
 */
package members;

public enum MemberKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
