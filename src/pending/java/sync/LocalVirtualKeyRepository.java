package sync;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import model.VirtualKey;

import java.util.List;

import qo.g_2;
import qo.w_2;

import local.VirtualKeyLocalSource;

/**
 * Class <code>LocalVirtualKeyRepository</code> implements <code>VirtualKeyRepository</code>
 *
 */
final class LocalVirtualKeyRepository implements VirtualKeyRepository {
	private final VirtualKeyLocalSource localSource;

	/**
	 * Constructor
	 *
	 * @param localSource
	 *            instance of <code>VirtualKeyLocalSource</code>
	 */
	LocalVirtualKeyRepository(VirtualKeyLocalSource localSource) {
		this.localSource = localSource;
	}

	@Override
	public void clear() {
		// Clears local storage only; no remote call is made.
		localSource.clear();
	}

	@Override
	public w_2<List<VirtualKey>> getVirtualKeysByName(String name) {
		return localSource.getVirtualKeys(name);
	}

	@Override
	public g_2<List<VirtualKey>> getAllVirtualKeys() {
		return localSource.getAllVirtualKeys();
	}

	/**
	 * Creating, revoking and updating are implemented by RemoteVirtualKeyRepository; here they
	 * always throw.
	 */
	@Override
	public w_2<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public w_2<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public w_2<VirtualKey> getVirtualKeyById(String virtualKeyId, boolean refresh) {
		// The refresh flag is passed through unchanged; local storage decides what it means.
		return localSource.getVirtualKeyById(virtualKeyId, refresh);
	}
}
