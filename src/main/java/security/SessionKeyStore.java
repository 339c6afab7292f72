package security;

import android.util.Base64;

import io.reactivex.Single;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;

/**
 * The device's session keys: an online key pair, and an offline one when offline use is enabled.
 * The pairs are made once per process with java.security and kept in memory.
 */
public class SessionKeyStore {

    private KeyPair onlineKey;
    private KeyPair offlineKey;

    public Single<InitResult> initialize(Boolean offline) {
        return Single.fromCallable(() -> {
            synchronized (this) {
                if (onlineKey == null) {
                    onlineKey = generate();
                }
                if (offline && offlineKey == null) {
                    offlineKey = generate();
                }
            }
            return new InitResult(true);
        }).onErrorReturnItem(new InitResult(false));
    }

    /**
     * The Base64 of the X.509 encoding of the online or the offline public key.
     */
    public Single<String> getPublicKey(boolean online) {
        return Single.fromCallable(() -> {
            KeyPair pair = online ? onlineKey : offlineKey;
            if (pair == null) {
                throw new KeyStoreException("Keystore not initialized");
            }
            return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        });
    }

    private static KeyPair generate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    public static final class InitResult {
        private final boolean successful;

        InitResult(boolean successful) {
            this.successful = successful;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }
}
