/*
 * Checks, within a time limit the caller sets, whether the vehicle whose key comes from the data
 * source is advertising. With an open session it fetches the key and scans for its bluetoothName.
 * A scan hit becomes VISIBLE and a timeout becomes NOT_VISIBLE. Other scan errors pass on, and one
 * scan error reason is wrapped first. A start time recorded on subscription and read on success
 * feeds a debug log of the whole duration.
 */
package app.operations;

import ble.BleClient;
import ble.TimeUtils;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import model.VirtualKey;

import execution.OperationContext;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import model.VisibilityState;

import org.joda.time.DateTime;

import scan.ScanResult;

import x9.OperationListener;

import y9.SessionStore;

import fa.VehicleDataSource;

public class ScanVehicleOperation extends BaseOperation<VisibilityState, ScanVehicleOperation.ScanParams> {

    /**
     * Supplies the VirtualKey whose bluetoothName is scanned for.
     */
    private final VehicleDataSource scanSource;
    private final SessionStore sessionState;
    private final BleClient bleClient;

    ScanVehicleOperation(OperationContext context,
                         OperationListener settings,
                         SessionStore sessionState,
                         BleClient bleClient, VehicleDataSource scanSource) {
        super(context);
        this.scanSource = scanSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "ScanVehicle";
    }

    /**
     * The AtomicReference is created per call and shared by the subscribe and success hooks, so
     * the logged time covers both the key fetch and the scan. E.g. subscribed at 0 s, key fetched
     * at 0.2 s and device found at 1.5 s logs about 1.5 s. A null params fails only when the key
     * arrives, inside flatMap, so it surfaces as a stream error.
     */
    @Override
    public final Single<VisibilityState> doExecute(final ScanParams params) {
        final Single<VisibilityState> result;
        if (sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            final AtomicReference<DateTime> watch = new AtomicReference<>();

            result = scanSource.data()
                    .flatMap(device -> scanWithTimeout(bleClient, params.timeout, params.timeUnit, device))
                    .doOnSubscribe(disposable -> recordStartTime(watch, disposable))
                    .doOnSuccess(state -> logScanDuration(watch, state));
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * Holds the timeout for one scan; it is built only through of(), and its toString feeds the
     * operation's logs.
     */
    public static final class ScanParams {
        private final long timeout;
        private final TimeUnit timeUnit;

        private ScanParams(long timeout, TimeUnit timeUnit) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    '}';
        }

        public static ScanParams of(long timeout, TimeUnit timeUnit) {
            return new ScanParams(timeout, timeUnit);
        }
    }

    /**
     * Ignores state and logs the time from recordStartTime to now through TimeUtils.duration.
     */
    private static void logScanDuration(final AtomicReference<DateTime> watch, final VisibilityState state) {
        Plop.d("[SPEED] [SCAN VEHICLE] [%s]", TimeUtils.duration(
                watch.get(),
                new DateTime()));
    }

    /**
     * Stores the subscription moment for logScanDuration.
     */
    private static void recordStartTime(final AtomicReference<DateTime> watch, Disposable disposable) {
        watch.set(new DateTime());
    }

    /**
     * The timeout covers only the scan, which starts once the key is known. E.g. with
     * ScanParams.of(5, TimeUnit.SECONDS), a result after 2 s maps to VISIBLE. No result by 5 s
     * raises TimeoutException, which mapScanError turns into NOT_VISIBLE as a normal success.
     */
    private static SingleSource<VisibilityState> scanWithTimeout(final BleClient bleClient,
                                                final long timeout,
                                                final TimeUnit timeUnit,
                                                final VirtualKey key) {
        return bleClient.scanFor(key.bluetoothName())
                .timeout(timeout, timeUnit)
                .map(ScanVehicleOperation::toVisible)
                .onErrorResumeNext(ScanVehicleOperation::mapScanError);
    }

    /**
     * Only a timeout becomes a value. A BleScanException with the reason code below is wrapped
     * around the original, and anything else is re-emitted unchanged.
     */
    private static SingleSource mapScanError(final Throwable throwable) {
        final SingleSource single;
        if (throwable instanceof TimeoutException) {
            single = Single.just(VisibilityState.NOT_VISIBLE);
        } else if (throwable instanceof BleScanException && (((BleScanException) throwable).getReason() == 0x7ffffffe)) {
            // scans were started too often
            single = Single.error(new KaaSBleAndroidNTooOftenScanException(throwable));
        } else {
            single = Single.error(throwable);
        }
        return single;
    }

    /**
     * Any scan result counts as visible; its contents are not inspected.
     */
    private static VisibilityState toVisible(final ScanResult scanResult) {
        return VisibilityState.VISIBLE;
    }
}
