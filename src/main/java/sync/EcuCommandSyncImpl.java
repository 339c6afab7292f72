/*
 * Sends locally stored ECU commands to the server and removes the ones the server accepts.
 * isSynced and syncAsync read the pending list from EcuCommandStore and post it as one batch
 * request. sendEcuCommands first maps the gateway commands and saves them to the store, then posts
 * whatever is pending. If a batch fails with an ApiException, handleSyncError resends each pending
 * command on its own and deletes any that fail, so one bad command cannot block the others; any
 * other error goes back to the caller.
 */
package sync;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import gateway.GatewayEcuCommand;

import model.EcuCommand;

import java.util.Arrays;
import java.util.List;

import local.EcuCommandStore;

import mapper.EcuCommandMapper;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Implementation class of the {@code EcuCommandSync} interface.
 *
 */
final public class EcuCommandSyncImpl implements EcuCommandSync {
	private final RestApi restApi;
	private final EcuCommandStore ecuCommandStore;
	private final EcuCommandMapper deviceIdStore;

	/**
	 * Constructor
	 *
	 * @param restApi         instance of <code>RestApi</code>
	 * @param ecuCommandStore instance of <code>EcuCommandStore</code>
	 */
	public EcuCommandSyncImpl(RestApi restApi, EcuCommandStore ecuCommandStore,
							   EcuCommandMapper deviceIdStore) {
		this.restApi = restApi;
		this.ecuCommandStore = ecuCommandStore;
		this.deviceIdStore = deviceIdStore;
	}

	@SuppressWarnings("unused")
	private void refreshEcuCommands(final List<Boolean> pendingEcuCommands) {
		ecuCommandStore.refresh();
	}
	@Override
	public Single<Boolean> isSynced() {
		// The result is false when nothing is pending, otherwise the server's answer for the
		// batch, or true after the per-command fallback.
		return ecuCommandStore.getPendingEcuCommands().flatMap(ecuCommands -> syncEcuCommands(ecuCommands));
	}

	@Override
	public void syncAsync() {
		// The returned Disposable is dropped, so this run cannot be cancelled, and its result and
		// errors only reach the log.
		ecuCommandStore.getPendingEcuCommands().flatMap(ecuCommands -> syncEcuCommands(ecuCommands))
				.subscribe(result -> {
					logSyncSuccess(result);
				}, error -> {
					logSyncError(error);
				});
	}

	private Single<Boolean> syncEcuCommands(List<EcuCommand> ecuCommands) {
		// No request is made for an empty list, so false means either nothing was pending or the
		// server answered false.
		if (ecuCommands.isEmpty()) {
			return Single.just(false);
		}

		return Single.just(ecuCommands)
				.map(EcuCommandSyncImpl::buildBatchRequest)
				.flatMap(batchRequest -> restApi.sendEcuCommands(batchRequest))
				.doOnSuccess(success -> saveSuccessfulCommands(ecuCommands, success))
				.onErrorResumeNext(error -> handleSyncError(error));
	}

	@SuppressWarnings("unused")
	private void saveSuccessfulCommands(List<EcuCommand> ecuCommands, Boolean success) {
		if (success) {
			ecuCommandStore.deleteEcuCommands(ecuCommands.toArray(new EcuCommand[ecuCommands.size()]));
		}
	}

	private Single<Boolean> handleSyncError(final Throwable error) {
		// Only ApiException triggers the per-command fallback; any other throwable is re-emitted
		// unchanged and nothing is deleted.
		if (!(error instanceof ApiException)) {
			return Single.error(error);
		}

		//the server rejected the batch, so each pending ECU command is sent on its own
		Plop.w("Some ECU command messages are wrong, cleaning them...");
		// The pending list is read again here instead of reusing the failed batch, so the fallback
		// sends whatever the store holds at this point.
		return ecuCommandStore//
				.getPendingEcuCommands()//
				.doOnSuccess(EcuCommandSyncImpl::logPendingCount)//
				.flattenAsObservable(EcuCommandSyncImpl::asIterable)//
				.concatMap(ecuCommand -> sendSingleEcuCommand(ecuCommand))//
				.toList()//
				.doOnSuccess(pendingEcuCommands -> refreshEcuCommands(pendingEcuCommands))//
				.map(EcuCommandSyncImpl::alwaysTrue);
	}

	private static Boolean alwaysTrue(final List<Boolean> results) {
		return true;
	}

	private static void logPendingCount(final List<EcuCommand> pendingEcuCommands) {
		Plop.v("Got %d ECU commands to send", pendingEcuCommands.size());
	}

	private Observable<Boolean> sendSingleEcuCommand(final EcuCommand ecuCommand) {
		final EcuCommandJsonRequest singleEcuCommandJsonRequest = buildEcuCommandRequest(Arrays.asList(ecuCommand));
		// Each failed single send becomes true through handleSingleSendError, so one bad command
		// never ends the concatMap chain.
		return restApi.sendEcuCommands(singleEcuCommandJsonRequest).toObservable().onErrorResumeNext((Throwable throwable) -> handleSingleSendError(ecuCommand, throwable));
	}

	/**
	 * An error has occurred while sending ECU command to remote storage.
	 * The error is logged and the command is removed from the local storage.
	 *
	 * @param ecuCommand
	 *            Ecu command which sending has been failed
	 * @param throwable
	 *            Instance of <code>Throwable</code> containing information about the occurred error
	 * @return <code>Observable</code> with success execution
	 */
	private Observable<Boolean> handleSingleSendError(EcuCommand ecuCommand, Throwable throwable) {
		Plop.w("Got Error for current ECU command: %s", throwable.getLocalizedMessage());

		// Unlike the batch path, any throwable removes the command here, not only an ApiException.
		ecuCommandStore.deleteEcuCommands(ecuCommand);
		return Single.just(true).toObservable();
	}

	@Override
	public void clear() {
		ecuCommandStore.clear();
	}

	@Override
	public Single<List<EcuCommand>> getPendingEcuCommands() {
		return ecuCommandStore.getPendingEcuCommands();
	}

	private static EcuCommandJsonRequest buildEcuCommandRequest(final List<EcuCommand> pendingEcuCommands) {
		return new EcuCommandJsonRequest.Builder(pendingEcuCommands).build();
	}

	private static EcuCommandJsonRequest buildBatchRequest(final List<EcuCommand> ecuCommands) {
		return new EcuCommandJsonRequest.Builder(ecuCommands).build();
	}

	private static void logSyncError(final Throwable throwable) {
		Plop.e(throwable, "Error while Synchronizing EcuCommand. SyncUpEcuCommand Failed.");
	}

	private static void logSyncSuccess(final Boolean pairingReady) {
		Plop.e("EcuCommandSynchronization Done. All EcuCommand from teh local database has been synchup with KeyCore server.");
	}

	private static Iterable<EcuCommand> asIterable(final List<EcuCommand> ecuCommands) {
		return ecuCommands;
	}

	private void saveSentEcuCommands(List<GatewayEcuCommand> ecuCommands, Boolean ignored) {
		List<EcuCommand> ecuCommandaToStoreAsResent=deviceIdStore.toEcuCommands(ecuCommands);
		ecuCommandStore.deleteEcuCommands(ecuCommandaToStoreAsResent.toArray(new EcuCommand[ecuCommandaToStoreAsResent.size()]));
	}

	@Override
	public Single<Boolean> sendEcuCommands(final List<GatewayEcuCommand> fromGwEcuCommands) {
		// The gateway commands are mapped and saved first, and then everything pending is sent,
		// not only the new commands, so leftovers from earlier failures go out in the same batch.
		return Single
				.just(fromGwEcuCommands)
				.map(deviceIdStore::toEcuCommands)
				.flatMap(ecuCommands -> markEcuCommandsSent(ecuCommands))
				.flatMap(ecuCommands -> sendRemainingEcuCommands(fromGwEcuCommands, ecuCommands));
	}

	private Single<Boolean> sendRemainingEcuCommands(final List<GatewayEcuCommand> fromGwEcuCommands, final List<EcuCommand> ecuCommands) {
		if (ecuCommands.isEmpty()) {
			return Single.just(false);
		}
		return Single
				.just(ecuCommands)
				.map(EcuCommandSyncImpl::buildEcuCommandRequest)
				.flatMap(batchRequest -> restApi.sendEcuCommands(batchRequest))
				.doOnSuccess(success -> saveSuccessfulCommands(ecuCommands, success))
				.onErrorResumeNext(error -> handleSyncError(error));
	}

	/**
	 * The save is issued before the pending list is read, so the new commands appear in that list.
	 * The Single returns the store's pending list, not the input list.
	 */
	private Single<List<EcuCommand>> markEcuCommandsSent(final List<EcuCommand> ecuCommands) {
		ecuCommandStore.saveEcuCommands(ecuCommands.toArray(new EcuCommand[ecuCommands.size()]));
		return ecuCommandStore.getPendingEcuCommands();
	}
}
