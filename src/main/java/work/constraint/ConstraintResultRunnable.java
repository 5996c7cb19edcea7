package work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/** A {@link Runnable} taking {@link ConstraintTrackingWorker} and a result. */
public class ConstraintResultRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final e9.a_2 result;

    /**
     * Constructor to initialize {@link ConstraintResultRunnable}.
     *
     * @param worker The {@link ConstraintTrackingWorker}.
     * @param result The result handed on to the worker.
     */
    public ConstraintResultRunnable(final ConstraintTrackingWorker worker,
                                    final e9.a_2 result) {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public void run() {
        // The flag read and the chosen call both run while holding worker.v, so another holder of
        // that lock cannot change worker.w between the check and the call.
        synchronized (worker.v) {
            if (worker.w) {
                worker.i();
            } else {
                worker.x.l(result);
            }
        }
    }
}
