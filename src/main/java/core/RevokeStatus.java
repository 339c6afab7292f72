package core;

/**
 * The key server's answer to a revocation.
 */
public enum RevokeStatus {SUCCESSFUL, FAILED}
