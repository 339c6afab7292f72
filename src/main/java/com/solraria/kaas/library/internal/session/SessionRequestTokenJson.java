/*
 * A holder of public fields with no logic; a fresh instance has version 0 and every string null
 * until it is set.
 */
package com.solraria.kaas.library.internal.session;

public final class SessionRequestTokenJson {
    public int version;
    public String offlinePublicKey;
    public String onlinePublicKey;
    public String phoneBrand;
    public String phoneModel;
    public String phoneOS;
    public String phoneOSVersion;
    public String sdkVersion;
    public String pushProviderToken;
}
