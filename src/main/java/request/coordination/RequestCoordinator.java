package request.coordination;

/**
 * An interface to allow requests to coordinate.
 */
public interface RequestCoordinator {

    boolean isAnyResourceSet();
    /**
     * Each query passes the child that is asking, so a coordinator can answer differently for each
     * of its requests.
     */
    boolean canSetImage(Request request);
    boolean canNotifyCleared(Request request);
    boolean canNotifyStatusChanged(Request request);
    void onRequestFailed(Request request);
    void onRequestSuccess(Request request);
    /**
     * Returns the topmost coordinator in the chain.
     */
    RequestCoordinator getRoot();

    /** Enum indicating the current state of this Coordinator. */
    enum RequestState {
        // The request is in progress.
        RUNNING(false),

        // The request is paused and not complete.
        PAUSED(false),

        // The request has been cleared and is not complete.
        CLEARED(false),

        // The request has successfully completed.
        SUCCESS(true),

        // The request has failed.
        FAILED(true);

        /**
         * FAILED counts as complete, so isComplete() means finished, not succeeded. RUNNING,
         * PAUSED and CLEARED are not complete.
         */
        private final boolean isComplete;

        RequestState(boolean isComplete) {
            this.isComplete = isComplete;
        }
        public boolean isComplete() {
            return isComplete;
        }
    }
}
