/*
 * Holders of public fields with no logic; clearTextMessage nests the url and key pair and stays
 * null until it is assigned.
 */
package com.solraria.kaas.library.internal.session;

public final class SessionResponseTokenJson {
    public SessionResponseBodyJson clearTextMessage;
    public String backendPublicKey;

    public static final class SessionResponseBodyJson {
        public String url;
        public String apiKey;
        public String secretKey;
    }
}
