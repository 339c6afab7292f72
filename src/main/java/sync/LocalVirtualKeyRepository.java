/*
 * Serves virtual key reads from the local source and refuses writes. Lookups by name, by id and
 * for the full list are passed straight to VirtualKeyLocalSource. Create, revoke and update throw
 * UnsupportedOperationException when called, before any Single exists, so the exception is not
 * delivered through a Single's error path.
 */
package sync;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import model.VirtualKey;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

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
		localSource.clear();
	}

	@Override
	public Single<List<VirtualKey>> getVirtualKeysByName(String name) {
		return localSource.getVirtualKeys(name);
	}

	@Override
	public Flowable<List<VirtualKey>> getAllVirtualKeys() {
		return localSource.getAllVirtualKeys();
	}

	@Override
	public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
		// The throw happens during the call itself, so a caller relying only on onError in a
		// subscriber will not see it.
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public Single<VirtualKey> getVirtualKeyById(String virtualKeyId, boolean refresh) {
		// The refresh flag is passed on unchanged; what it does depends on the local source.
		return localSource.getVirtualKeyById(virtualKeyId, refresh);
	}
}
