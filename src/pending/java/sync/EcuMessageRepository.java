package sync;

import model.EcuMessage;

import java.util.List;

import qo.g_2;
import qo.w_2;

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
	g_2<List<EcuMessage>> getEcuMessages(String virtualKeyName);

	/**
	 * Returns a list of all ECU messages.
	 *
	 * @return a list of ECU message items
	 */
	g_2<List<EcuMessage>> getAllEcuMessages();

	/**
	 * Returns a list of ECU messages for the given ids
	 *
	 * @param messageIds
	 *            A list of message key identifiers to fetch
	 * @return a single event
	 */
	w_2<List<EcuMessage>> getEcuMessagesByIds(List<String> messageIds);
}
