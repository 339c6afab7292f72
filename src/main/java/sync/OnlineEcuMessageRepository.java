package sync;

import com.solraria.kaas.core.repository.net.RestApi;

import model.EcuMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

import org.reactivestreams.Publisher;

import local.EcuMessageLocalSource;

/**
 * Class <code>OnlineEcuMessageRepository</code> implements <code>EcuMessageRepository</code>
 *
 */
public final class OnlineEcuMessageRepository implements EcuMessageRepository {
	/**
	 * Both collaborators are shared with LocalEcuMessageRepository through
	 * EcuMessageRepositoryHolder.
	 */
	private final RestApi restApi;
	private final EcuMessageLocalSource localSource;

	/**
	 * Constructor
	 *
	 * @param restApi
	 *            instance of <code>RestApi</code>
	 * @param localSource
	 *            instance of <code>EcuMessageLocalSource</code>
	 */
	public OnlineEcuMessageRepository(RestApi restApi, EcuMessageLocalSource localSource) {
		this.restApi = restApi;
		this.localSource = localSource;
	}

	/**
	 * Merge ECU messages from the remote storage with local storage ECU messages
	 *
	 * @param remoteEcuMessages
	 *            a list of <code>EcuMessage</code> from the remote storage
	 * @param localEcuMessages
	 *            a list of local <code>EcuMessage</code> coming from the local storage
	 *
	 * @return a list of merged ECU messages
	 */
	private List<EcuMessage> mergeEcuMessages(final List<EcuMessage> remoteEcuMessages, final List<EcuMessage> localEcuMessages) {
		//remove all keys coming from the local storage if they do not exist in remote storage
		final List<EcuMessage> keysForRemovingLocally = new ArrayList<>();

		// Local messages are matched to remote ones by id only. A local message whose id is absent
		// remotely is collected for deletion. Cost grows as local count times remote count.
		for (final EcuMessage localEcuMessage : localEcuMessages) {
			boolean exists = false;
			for (final EcuMessage remoteEcuMessage : remoteEcuMessages) {
				if (remoteEcuMessage.getId() == localEcuMessage.getId()) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				keysForRemovingLocally.add(localEcuMessage);
			}
		}

		// Skips the delete call when every local message still exists remotely.
		if (!keysForRemovingLocally.isEmpty()) {
			localSource.deleteEcuMessages(keysForRemovingLocally);
		}

		//if remote storage request was successful, all items downloaded will be saved locally
		if (remoteEcuMessages != null) {
			// Runs after the deletion step, so no remote message can be removed by that step:
			// deleted ones were absent from the remote list.
			localSource.saveEcuMessages(remoteEcuMessages);
		}

		// Callers receive the remote list, never the local one.
		return remoteEcuMessages;
	}

	/**
	 * Load local ECU messages
	 *
	 * @param selectedVirtualKeyName
	 *            name of the currently selected virtual key
	 * @param cachedEcuMessages
	 *            a list of cached <code>EcuMessage</code> items used in
	 *            <code>getEcuMessages(selectedVirtualKeyName)</code>
	 *
	 * @return list of ECU messages from the local storage
	 */
	private Publisher<List<EcuMessage>> loadLocalEcuMessages(String selectedVirtualKeyName,//
			@SuppressWarnings("unused") List<EcuMessage> cachedEcuMessages) {
		// The cached list is ignored; storage is read again for the same key name.
		return localSource.getEcuMessages(selectedVirtualKeyName);
	}

	@Override
	public void clear() {
		// Always throws; clearing is served by LocalEcuMessageRepository instead.
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Flowable<List<EcuMessage>> getEcuMessages(final String selectedVirtualKeyName) {
		// The merge lambda gets the remote and local lists for this key name. The lambda after it
		// reads local storage again for the same name and ignores the list it receives.
		return Single.zip(restApi.getEcuMessages(selectedVirtualKeyName), localSource.getEcuMessages(selectedVirtualKeyName).firstOrError(), (remoteEcuMessages, localEcuMessages) -> {
					return mergeEcuMessages(remoteEcuMessages, localEcuMessages);
				})//
				.toFlowable()//
				.flatMap(cachedEcuMessages -> loadLocalEcuMessages(selectedVirtualKeyName, cachedEcuMessages));
	}

	@Override
	public Flowable<List<EcuMessage>> getAllEcuMessages() {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public Single<List<EcuMessage>> getEcuMessagesByIds(List<String> messageIds) {
		// Same merge as getEcuMessages, without the local fallback step.
		return Single.zip(restApi.getEcuMessages(messageIds), //
				localSource.getAllEcuMessages().firstOrError(), (remoteEcuMessages, localEcuMessages) -> {
					return mergeEcuMessages(remoteEcuMessages, localEcuMessages);
				});
	}
}
