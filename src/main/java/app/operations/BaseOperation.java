/*
 * Wraps each operation's RxJava stream in a shared pipeline and returns it as a handle that starts
 * only once. A subclass overrides doExecute for a Single or doExecuteObservable for a Flowable.
 * executeSingle or executeObservable then remaps unauthorized errors, logs success, failure and
 * cancellation under operationName(), subscribes on the context's scheduler, and wraps the result
 * in SingleAdapter or ObservableAdapter. Each adapter tracks a PENDING, RUNNING, COMPLETED state
 * and, through checkState, rejects a start once it has left PENDING. Error remapping comes before
 * the logging steps, so the logged error is the remapped one.
 */
package app.operations;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import execution.OperationContext;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import scheduling.SchedulerProvider;

import sdk.Operation;
import sdk.OperationCallback;

abstract class BaseOperation<T, Params> {

    /**
     * Source of the scheduler that each pipeline subscribes on.
     */
    private final OperationContext context;
    /**
     * Null when the one-argument constructor is used; in that case unauthorized errors pass
     * through unchanged.
     */
    private final CloseSessionCommand reauthenticator;

    BaseOperation(OperationContext context) {
        this.context = context;
        this.reauthenticator = null;
    }

    BaseOperation(OperationContext context, CloseSessionCommand reauthenticator) {
        this.context = context;
        this.reauthenticator = reauthenticator;
    }

    /**
     * Calls doExecuteObservable at once, so its checks and any UnsupportedOperationException
     * happen here, not at subscription. The success log runs for every emitted item. The abort log
     * runs only when the subscriber cancels.
     */
    public Operation<T, Flowable<T>> executeObservable(Params params) {
        return new ObservableAdapter(doExecuteObservable(params)
                .onErrorResumeNext(this::handleObservableError)
                .doOnError(t -> logError(params, t))
                .doOnNext(t -> logSuccess(params, t))
                .doOnCancel(() -> logAborted(params))
                .compose(this::applyScheduler));
    }

    /**
     * Default for operations that only produce a Single; a subclass used through executeObservable
     * must override it.
     */
    protected Flowable<T> doExecuteObservable(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    /**
     * Same pipeline as executeObservable but for one result; the abort log fires when the
     * subscriber disposes.
     */
    public Operation<T, Single<T>> executeSingle(Params params) {
        return new SingleAdapter(doExecute(params)
                .onErrorResumeNext(this::handleSingleError)
                .doOnError(t -> logError(params, t))
                .doOnSuccess(t -> logSuccess(params, t))
                .doOnDispose(() -> logAborted(params))
                .compose(this::applySingleScheduler));
    }

    /**
     * Default for stream-only operations; a subclass used through executeSingle must override it.
     */
    protected Single<T> doExecute(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    /**
     * Tag set before every log line of this operation.
     */
    abstract protected String operationName();

    /**
     * Sets the tag before each log call. Params is printed through toString(), so a Params type
     * without an override shows only its class name and hash.
     */
    private void logError(Params params, Throwable exception) {
        Plop.tag(operationName());

        if (params != null) {
            Plop.e(exception, "Error: %s.\nParams: %s", exception.getClass().getCanonicalName(), params.toString());
        } else {
            Plop.e(exception, "Error: %s.", exception.getClass().getCanonicalName());
        }
    }

    /**
     * For a Flowable this runs once per item; result cannot be null because RxJava 2 does not
     * allow null emissions.
     */
    private void logSuccess(Params params, T result) {
        Plop.tag(operationName());

        if (params != null) {
            Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), result.toString());
        } else {
            Plop.i("Success.\nResult: %s", result.toString());
        }
    }

    private void logAborted(Params params) {
        Plop.tag(operationName());

        if (params != null) {
            Plop.w("Aborted.\nParams: %s", params.toString());
        } else {
            Plop.w("Aborted");
        }
    }

    /**
     * Turns an ApiUnauthorizedException into a run of the reauthenticator followed by a
     * SessionClosedException, so the caller sees a closed session rather than the raw unauthorized
     * error. The reauthenticator's value is discarded; if it fails, its own error is emitted
     * instead. Any other error, and any error when there is no reauthenticator, is re-emitted
     * unchanged.
     */
    private Publisher<T> handleObservableError(Throwable throwable) {
        final Flowable<T> observable;
        if ((throwable instanceof ApiUnauthorizedException) && reauthenticator != null) {
          observable = reauthenticator.doExecute(null)
                  .toFlowable()
                  .flatMap(_boolean -> Flowable.error(
                          new SessionClosedException("SDK session is closed, call KAAS#openSession() first")));
        } else {
            observable = Flowable.error(throwable);
        }
        return observable;
    }

    /**
     * Single counterpart of handleObservableError; it follows the same rules.
     */
    private SingleSource<T> handleSingleError(Throwable throwable) {
        final Single<T> single;
        if ((throwable instanceof ApiUnauthorizedException) && reauthenticator != null) {
            single = reauthenticator.doExecute(null)
                    .flatMap(_boolean -> Single.error(
                            new SessionClosedException("SDK session is closed, call KAAS#openSession() first")));
        } else {
            single = Single.error(throwable);
        }
        return single;
    }

    /**
     * subscribeOn moves the subscription, and the work it starts, onto the scheduler that
     * SchedulerProvider gives for this context. Its position in the chain does not change that.
     */
    private Publisher applyScheduler(final Flowable<T> observable) {
        return observable.subscribeOn(SchedulerProvider.scheduler(context));
    }

    private SingleSource applySingleScheduler(final Single<T> single) {
        return single.subscribeOn(SchedulerProvider.scheduler(context));
    }

    /**
     * Start-once Operation over a Single. The state goes from PENDING to RUNNING on start and to
     * COMPLETED when the Single succeeds, fails or is disposed.
     */
    final class SingleAdapter implements Operation {

        private final Single<T> source;
        private Disposable disposable;
        private Operation.State state = Operation.State.PENDING;

        SingleAdapter(Single<T> source) {
            this.source = source;
        }

        /**
         * Returns the stream without subscribing to it; checkState runs now, but the state changes
         * only when the returned Single is subscribed.
         */
        @Override
        @Deprecated
        public final Object toRx() {
            checkState(state);
            return source.doOnSubscribe(disposable -> SingleAdapter.this.startRunning(disposable))
                    .doFinally(SingleAdapter.this::markCancelled);
        }

        /**
         * Subscribes and blocks the calling thread until the Single ends, then returns its value
         * or throws its error.
         */
        @Override
        public final T executeBlocking() {
            checkState(state);
            return source.doOnSubscribe(disposable -> SingleAdapter.this.startBlocking(disposable))
                    .doFinally(SingleAdapter.this::markFinished)
                    .blockingGet();
        }

        /**
         * A null callback is rejected before the state changes, so the adapter can still be
         * started. The state is set to RUNNING before subscribing, so a second call throws
         * IllegalStateException even while the first is still in flight.
         */
        @Override
        public final void execute(OperationCallback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            state = State.RUNNING;
            disposable = source
                    .doFinally(SingleAdapter.this::markSubscribed)
                    .subscribe(callback::onSuccess, callback::onFailure);
        }

        private void startRunning(Disposable disposable) {
            this.disposable = disposable;
            this.state = State.RUNNING;
        }

        private void startBlocking(Disposable disposable) {
            this.disposable = disposable;
            this.state = State.RUNNING;
        }

        private void markSubscribed() {
            this.state = State.COMPLETED;
        }

        private void markFinished() {
            this.state = State.COMPLETED;
        }

        private void markCancelled() {
            this.state = State.COMPLETED;
        }
    }

    /**
     * Start-once Operation over a Flowable. execute passes each emitted item to
     * callback.onSuccess, so onSuccess may be called many times.
     */
    final class ObservableAdapter implements Operation {

        private final Flowable<T> source;
        private Disposable disposable;
        private Subscription subscription;
        private Operation.State state = Operation.State.PENDING;

        ObservableAdapter(Flowable<T> source) {
            this.source = source;
        }

        @Override
        @Deprecated
        public final Object toRx() {
            checkState(state);
            return source.doOnSubscribe(subscription -> ObservableAdapter.this.markRunning(subscription))
                    .doFinally(ObservableAdapter.this::markCancelled);
        }

        /**
         * Always throws, whatever the state, because the source may emit more than one value.
         */
        @Override
        public final T executeBlocking() {
            throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
        }

        /**
         * Same start rules as SingleAdapter.execute; COMPLETED is set after completion, error or
         * disposal.
         */
        @Override
        public final void execute(OperationCallback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            state = Operation.State.RUNNING;
            disposable = source
                    .doFinally(ObservableAdapter.this::markCompleted)
                    .subscribe(callback::onSuccess, callback::onFailure);
        }

        /**
         * Keeps the upstream Subscription that is handed over at subscribe time.
         */
        private void markRunning(Subscription subscription) {
            this.subscription = subscription;
            this.state = Operation.State.RUNNING;
        }

        private void markCompleted() {
            this.state = Operation.State.COMPLETED;
        }

        private void markCancelled() {
            this.state = State.COMPLETED;
        }
    }

    /**
     * Throws unless the adapter is still PENDING; e.g. a COMPLETED adapter gives "Operation
     * already executed, state: COMPLETED".
     */
    private static void checkState(Operation.State state) {
        if (state != Operation.State.PENDING) {
            throw new IllegalStateException("Operation already executed, state: " + state);
        }
    }
}
