package sync;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

/**
 * Interface for defining SharedDeviceIdUpdater method calls.
 *
 */
public interface SharedDeviceIdUpdater {
    /**
     * Implemented by setSharedDeviceId, which SharedDeviceIdHolder creates.
     */
    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);
}
