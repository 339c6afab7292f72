package app.operations;

import config.OperationConfig;
import sdk.Execution;
import sdk.SdkContext;

import qo.w_2;

/**
 * Closes the current session first, then fetches a new session request token.
 */
public class CreateSessionTokenRequest extends BaseOperation {

    private final CloseSessionCommand tokenSource;
    private final GetSessionTokenRequest tokenFetcher;

    public CreateSessionTokenRequest(OperationConfig timeConfig, SdkContext.Listener listener,
                                     CloseSessionCommand tokenSource,
                                     GetSessionTokenRequest tokenFetcher) {
        super(timeConfig);
        this.tokenSource = tokenSource;
        this.tokenFetcher = tokenFetcher;
    }

    @Override
    public final Execution execute(Object o) {
        return super.execute(o);
    }

    @Override
    protected final String operationName() {
        return "CreateSessionRequestToken";
    }

    @Override
    protected final w_2 doExecute(Object o) {
        // The argument must be a Boolean. A null value throws when it is unboxed in
        // fetchSessionToken.
        Boolean enableOffline = (Boolean) o;
        return tokenSource.doExecute(null)
                .y(close -> combineToken(enableOffline, close));
    }

    /**
     * The result of the close step is not used. The token is fetched whatever its value.
     */
    private qo.a0_2 combineToken(Boolean enableOffline, Boolean close) {
        return tokenFetcher.fetchSessionToken(enableOffline);
    }
}
