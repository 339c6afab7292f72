/*
 * Receives an operation's outcome: its result, or the error.
 */
package sdk;

public interface OperationCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable error);
}
