package sync;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import model.VirtualKey;

import java.util.List;

import qo.g_2;
import qo.w_2;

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
	w_2<List<VirtualKey>> getVirtualKeysByName(String name);

	/**
	 * Returns a list of all virtual keys.
	 *
	 * @return a list of virtual key items
	 */
	g_2<List<VirtualKey>> getAllVirtualKeys();

	/**
	 * RemoteVirtualKeyRepository implements these three; LocalVirtualKeyRepository always throws
	 * for them.
	 */
	w_2<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest);

	/**
	 * The remote implementation updates local keys for the revoked id before returning the server
	 * response.
	 */
	w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest);

	w_2<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest);
	/**
	 * Fetch one virtual key.
	 *
	 * @param virtualKeyId
	 *            Virtual key id to fetch
	 * @return a single virtual key
	 */
	w_2<VirtualKey> getVirtualKeyById(String virtualKeyId, boolean online);
}
