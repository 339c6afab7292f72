/*
 * Picks where an operation runs: on the io pool for background contexts, otherwise on the calling
 * thread through trampoline.
 */
package scheduling;

import execution.OperationContext;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    public static Scheduler scheduler(OperationContext context) {
        return context.isBackground() ? Schedulers.io() : Schedulers.trampoline();
    }
}
