package sync;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import model.VirtualKey;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Interface for defining VirtualKey repository fetching methods
 *
 */
public interface VirtualKeyRepository {
	/**
	 * Delete virtual key records
	 */
	void clear();

	/**
	 * Return a list of virtual keys filtered by name
	 *
	 * @return a list of virtual key items
	 */
	Single<List<VirtualKey>> getVirtualKeysByName(String name);

	/**
	 * Returns a list of all virtual keys.
	 *
	 * @return a list of virtual key items
	 */
	Flowable<List<VirtualKey>> getAllVirtualKeys();

	/**
	 * RemoteVirtualKeyRepository implements these three; LocalVirtualKeyRepository always throws
	 * for them.
	 */
	Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest);

	/**
	 * The remote implementation updates local keys for the revoked id before returning the server
	 * response.
	 */
	Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest);

	Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest);
	/**
	 * Fetch one virtual key.
	 *
	 * @param virtualKeyId
	 *            Virtual key id to fetch
	 * @return a single virtual key
	 */
	Single<VirtualKey> getVirtualKeyById(String virtualKeyId, boolean online);
}
