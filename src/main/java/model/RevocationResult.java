/*
 * Result of a revocation: success or failure, with no detail.
 */
package model;

public enum RevocationResult {OK, REVOCATION_FAILED}
