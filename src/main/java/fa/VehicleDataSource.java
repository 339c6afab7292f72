/*
 * Loads the selected virtual key as a Single: the key id is read from the session store, and the
 * key itself from the local repository.
 */
package fa;

import com.solraria.kaas.library.exception.VirtualKeyException;

import io.reactivex.Single;

import model.VirtualKey;

import sync.VirtualKeyRepository;

import y9.SessionStore;

/**
 * The selected virtual key, which names the vehicle to scan for, connect to and talk to.
 */
public class VehicleDataSource {

    private final SessionStore store;
    private final VirtualKeyRepository localRepository;

    public VehicleDataSource(SessionStore store, VirtualKeyRepository localRepository) {
        this.store = store;
        this.localRepository = localRepository;
    }

    public Single<VirtualKey> data() {
        // Deferred, so the store is read at each subscription and sees the selection that is
        // current then.
        return Single.defer(() -> {
            String id = store.get(SessionStore.SessionKey.SELECTED_VIRTUAL_KEY_ID, null);
            // With no selection, the Single fails without querying the repository.
            if (id == null) {
                return Single.error(new VirtualKeyException("No VirtualKey selected"));
            }
            return localRepository.getVirtualKeyById(id, false);
        });
    }
}
