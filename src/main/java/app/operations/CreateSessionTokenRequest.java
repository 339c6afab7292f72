/*
 * Produces a session request token after first running the given tokenSource command. The argument
 * is the offline flag, the command's result is ignored, and the token comes from tokenFetcher's
 * fetchSessionToken.
 */
package app.operations;

import execution.OperationContext;
import model.SessionRequestToken;
import sdk.Operation;
import x9.OperationListener;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class CreateSessionTokenRequest extends BaseOperation {

    private final CloseSessionCommand tokenSource;
    private final GetSessionTokenRequest tokenFetcher;

    public CreateSessionTokenRequest(OperationContext timeConfig, OperationListener listener,
                                     CloseSessionCommand tokenSource,
                                     GetSessionTokenRequest tokenFetcher) {
        super(timeConfig);
        this.tokenSource = tokenSource;
        this.tokenFetcher = tokenFetcher;
    }

    public final Operation execute(Object o) {
        return super.executeSingle(o);
    }

    @Override
    protected final String operationName() {
        return "CreateSessionRequestToken";
    }

    @Override
    protected final Single doExecute(Object o) {
        // The argument must be a Boolean. A null passes this cast but fails later, when
        // fetchSessionToken unboxes it.
        Boolean enableOffline = (Boolean) o;
        // The fetch starts only after the command emits. If the command fails, no token is fetched
        // and that error is emitted instead.
        return tokenSource.doExecute(null)
                .flatMap(close -> combineToken(enableOffline, close));
    }

    private SingleSource<SessionRequestToken> combineToken(Boolean enableOffline, Boolean close) {
        return tokenFetcher.fetchSessionToken(enableOffline);
    }
}
