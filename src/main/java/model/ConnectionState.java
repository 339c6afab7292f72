/*
 * Four connection phases: two steady states and the transitions between them.
 */
package model;

public enum ConnectionState {CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED}
