package sync;

import model.EcuMessage;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Interface for defining EcuMessage repository fetching methods
 *
 */
public interface EcuMessageRepository {
	/**
	 * Delete ECU message records
	 */
	void clear();

	/**
	 * Return a list of ECU messages filtered by virtual key name
	 *
	 * @param virtualKeyName
	 *            name of the virtual key whose ECU messages are returned
	 *
	 * @return a list of ECU message items
	 */
	Flowable<List<EcuMessage>> getEcuMessages(String virtualKeyName);

	/**
	 * Returns a list of all ECU messages.
	 *
	 * @return a list of ECU message items
	 */
	Flowable<List<EcuMessage>> getAllEcuMessages();

	/**
	 * Returns a list of ECU messages for the given ids
	 *
	 * @param messageIds
	 *            A list of message key identifiers to fetch
	 * @return a single event
	 */
	Single<List<EcuMessage>> getEcuMessagesByIds(List<String> messageIds);
}
