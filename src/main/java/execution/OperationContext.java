package execution;

/**
 * Where an operation's work runs: on a background scheduler, or on the thread that subscribes.
 */
public final class OperationContext {

    public static final OperationContext BACKGROUND = new OperationContext(true);
    public static final OperationContext CURRENT_THREAD = new OperationContext(false);

    private final boolean background;

    private OperationContext(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
