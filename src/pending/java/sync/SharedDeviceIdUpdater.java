package sync;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import qo.w_2;

/**
 * Interface for defining SharedDeviceIdUpdater method calls.
 *
 */
public interface SharedDeviceIdUpdater {
    /**
     * Implemented by setSharedDeviceId, which SharedDeviceIdHolder creates.
     */
    w_2<Boolean> setEncodedCommand(UpdateClientDeviceJsonRequest request);
}
