package sdk;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * A prepared SDK operation. It runs once: asynchronously with a callback, blocking, or as the Rx
 * type R that it wraps.
 */
public interface Operation<T, R> {

    enum State {PENDING, RUNNING, COMPLETED}

    @Deprecated
    R toRx();

    T executeBlocking();

    void execute(OperationCallback<T> callback);

    default T get() {
        return executeBlocking();
    }

    /**
     * The result as a Single; a stream operation gives its first value.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    default Single<T> asSingle() {
        R rx = toRx();
        return rx instanceof Flowable ? ((Flowable<T>) rx).firstOrError() : (Single<T>) rx;
    }

    default void subscribe(OperationCallback<T> callback) {
        execute(callback);
    }
}
