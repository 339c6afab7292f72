package sync;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import model.VirtualKey;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

import local.VirtualKeyLocalSource;

/**
 * Class <code>RemoteVirtualKeyRepository</code> implements <code>VirtualKeyRepository</code>
 *
 */
public final class RemoteVirtualKeyRepository implements VirtualKeyRepository {
	/**
	 * Both collaborators are shared with LocalVirtualKeyRepository through
	 * VirtualKeyRepositoryHolder.
	 */
	private final RestApi restApi;
	private final VirtualKeyLocalSource localSource;

	/**
	 * Constructor
	 *
	 * @param restApi
	 *            instance of <code>RestApi</code>
	 * @param localSource
	 *            instance of <code>VirtualKeyLocalSource</code>
	 */
	public RemoteVirtualKeyRepository(RestApi restApi, VirtualKeyLocalSource localSource) {
		this.restApi = restApi;
		this.localSource = localSource;
	}

	/**
	 * Merge virtual keys from the remote storage with {@code cachedVirtualKeys} local storage virtual keys
	 *
	 * @param remoteResponse
	 *            a list of <code>VirtualKey</code> from the remote storage
	 * @param cachedVirtualKeys
	 *            a list of local <code>VirtualKey</code> coming from the local storage
	 *
	 * @return a list of merged virtual keys
	 */
	private List<VirtualKey> mergeVirtualKeys(List<VirtualKey> remoteResponse, List<VirtualKey> cachedVirtualKeys) {
		//remove all keys coming from the local storage if they do not exist in remote storage
		List<VirtualKey> keysForRemovingLocally = new ArrayList<>();
		// A cached key is kept only if a remote key has the same id and the same version. A key
		// whose version changed remotely is queued for removal, and its remote copy arrives in the
		// new list.
		for (VirtualKey cachedVirtualKey : cachedVirtualKeys) {
			boolean exists = false;
			for (VirtualKey virtualKey : remoteResponse) {
				if (virtualKey.getId().equals(cachedVirtualKey.getId()) && virtualKey.getVersion() == cachedVirtualKey.getVersion()) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				keysForRemovingLocally.add(cachedVirtualKey);
			}
		}

		//if remote storage request was successful, all items downloaded will be saved locally
		localSource.replaceVirtualKeys(keysForRemovingLocally, remoteResponse);

		// Returns the remote list. Removal and saving were handed to local storage in one
		// replaceVirtualKeys call, unlike the ECU message merge.
		return remoteResponse;
	}

	/**
	 * Load local virtual keys
	 *
	 * @param cachedVirtualKeys
	 *            a list of cached <code>VirtualKey</code> items used in
	 *            <code>getAllVirtualKeys()</code>
	 *
	 * @return list of virtual keys from the local storage
	 */
	private Publisher<List<VirtualKey>> getLocalVirtualKeys(@SuppressWarnings("unused") List<VirtualKey> cachedVirtualKeys) {
		// The cached list is ignored; all keys are read from storage again.
		return localSource.getAllVirtualKeys();
	}


	@Override
	public void clear() {
		// Always throws; clearing is served by LocalVirtualKeyRepository instead.
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public Single<List<VirtualKey>> getVirtualKeysByName(String name) {
		// Always throws; lookup by name is served by LocalVirtualKeyRepository instead.
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Flowable<List<VirtualKey>> getAllVirtualKeys() {
		// The lambda after the merge reads all local keys again and ignores the list it receives.
		// Despite their names, the lambda parameters hold virtual keys.
		return Single.zip(restApi.getVirtualKeys(), localSource.getAllVirtualKeys().firstOrError(), (remoteEcuMessages, localEcuMessages) -> {
					return mergeVirtualKeys(remoteEcuMessages, localEcuMessages);
				})//
				.toFlowable()//
				.flatMap(this::getLocalVirtualKeys);
	}

	@Override
	public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
		// The key returned by the server is passed to saveVirtualKey.
		return restApi.createVirtualKey(request).doOnSuccess(localSource::saveVirtualKey);
	}

	@Override
	public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
		// Local keys are touched only after the server call for the revoke; the server response is
		// what callers finally receive.
		return restApi.revokeVirtualKey(revokeVirtualKeyJsonRequest).flatMap(response -> revokeAndRefresh(revokeVirtualKeyJsonRequest, response));
	}

	/**
	 * After successfully revoking virtual key, should be retrieved once again key list and updated in local storage data
	 */
	private SingleSource<RevokeVirtualKeyJsonResponse> revokeAndRefresh(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest, RevokeVirtualKeyJsonResponse response) {
		// Local keys found for the revoked id are passed to updateVirtualKeys, then replaced in
		// the chain by the server response.
		return localSource
				.getVirtualKeys(revokeVirtualKeyJsonRequest.getId())
				.doOnSuccess(localSource::updateVirtualKeys)
				.map(virtualKeys -> keepResponse(response, virtualKeys));
	}

	/**
	 * Discards the key list so the chain yields the original revoke response.
	 */
	@SuppressWarnings({ "SameReturnValue", "unused" })
	private static RevokeVirtualKeyJsonResponse keepResponse(RevokeVirtualKeyJsonResponse response, List virtualKeys) {
		return response;
	}


	@Override
	public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
		// The updated key from the server is saved with the same saveVirtualKey used on create.
		return restApi.updateVirtualKey(request).doOnSuccess(localSource::saveVirtualKey);
	}

	@Override
	public Single<VirtualKey> getVirtualKeyById(String virtualKeyId, boolean refresh) {
		// Always throws; single-key lookup is served by LocalVirtualKeyRepository instead.
		throw new UnsupportedOperationException("Operation is not available!!!");
	}
}
