package model;

/**
 * The token the app's backend exchanges for a session response token.
 */
public record SessionRequestToken(String token) {
}
