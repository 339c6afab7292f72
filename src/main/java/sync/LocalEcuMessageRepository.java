/*
 * Answers ECU message queries from the local source only. Each call is handed directly to
 * EcuMessageLocalSource, except getEcuMessagesByIds, which filters the full list in memory.
 */
package sync;

import model.EcuMessage;

import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Flowable;
import io.reactivex.Single;

import local.EcuMessageLocalSource;

/**
 * Class <code>LocalEcuMessageRepository</code> implements <code>EcuMessageRepository</code>
 *
 */
final class LocalEcuMessageRepository implements EcuMessageRepository {
	private final EcuMessageLocalSource localSource;

	/**
	 * Constructor
	 *
	 * @param localSource instance of <code>EcuMessageLocalSource</code>
	 */
	LocalEcuMessageRepository(EcuMessageLocalSource localSource) {
		this.localSource = localSource;
	}

	@Override
	public void clear() {
		localSource.clear();
	}

	@Override
	public Flowable<List<EcuMessage>> getEcuMessages(String selectedVirtualKeyName) {
		return localSource.getEcuMessages(selectedVirtualKeyName);
	}

	@Override
	public Flowable<List<EcuMessage>> getAllEcuMessages() {
		return localSource.getAllEcuMessages();
	}

	@Override
	public Single<List<EcuMessage>> getEcuMessagesByIds(final List<String> messageIds) {
		// firstOrError takes only the first emission of the local stream, so the result reflects
		// the store at that moment and fails if the stream completes empty. Ids are compared as
		// strings: a message with id 7 matches "7" but not "07". Requested ids with no stored
		// message are simply missing from the result.
		return localSource.getAllEcuMessages().firstOrError().map(messages -> messages.stream()
				.filter(message -> messageIds.contains(String.valueOf(message.id()))).collect(Collectors.toList()));
	}
}
