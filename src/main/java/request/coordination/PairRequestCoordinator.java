/*
 * Makes a primary and a fallback request act as one request, and serves as their coordinator.
 * begin starts only the primary, and the fallback is started from onRequestFailed once any request
 * other than the fallback reports failure. The two state fields are read and written under the
 * caller-supplied lock, and that lock is held across calls into the children and the parent.
 * Permission checks approve the primary at any time, but approve the fallback only after the
 * primary has failed. A non-null parent is consulted for permissions and is notified of success
 * and of the fallback's failure.
 */
package request.coordination;

/** Coordinates two requests, a primary and fallback request, acting as an aggregate. */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Neither child is null-checked, so primary must be set before begin or clear is called, and
     * fallback must be set before a failure is reported.
     */
    public volatile Request primary;
    public volatile Request fallback;
    /**
     * currentState follows the primary and fallbackState follows the fallback, and both start as
     * CLEARED.
     */
    public RequestState currentState = RequestState.CLEARED;
    public RequestState fallbackState = RequestState.CLEARED;

    /**
     * All state access synchronizes on this shared object, except isEquivalentTo and
     * isPrimaryOrFallbackRequest.
     */
    public final Object lock;

    /**
     * A null parent makes this the root and imposes no extra permission checks.
     */
    public final RequestCoordinator parent;

    public PairRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public void begin() {
        synchronized (lock) {
            // Repeated begin calls while running do nothing, but any other state restarts the
            // primary; the fallback is never started here.
            if (currentState != RequestState.RUNNING) {
                currentState = RequestState.RUNNING;
                primary.begin();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            if (currentState == RequestState.RUNNING) {
                currentState = RequestState.PAUSED;
                primary.pause();
            }
            // The fallback is paused on its own, because it can be running after the primary has
            // failed.
            if (fallbackState == RequestState.RUNNING) {
                fallbackState = RequestState.PAUSED;
                fallback.pause();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            // The primary is cleared in every case, while the fallback is cleared only if it has
            // not already been cleared.
            currentState = RequestState.CLEARED;
            primary.clear();
            if (fallbackState != RequestState.CLEARED) {
                fallbackState = RequestState.CLEARED;
                fallback.clear();
            }
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return currentState == RequestState.RUNNING || fallbackState == RequestState.RUNNING;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return currentState == RequestState.CLEARED && fallbackState == RequestState.CLEARED;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            // Only SUCCESS counts as complete here, so a pair whose children both failed is not
            // complete.
            return currentState == RequestState.SUCCESS || fallbackState == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        if (other instanceof PairRequestCoordinator) {
            PairRequestCoordinator second = (PairRequestCoordinator) other;

            return primary.isEquivalentTo(second.primary)
                    && fallback.isEquivalentTo(second.fallback);
        }
        return false;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return primary.isAnyResourceSet() || fallback.isAnyResourceSet();
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (lock) {
            // The parent is asked about this pair as a whole, and the child is checked locally.
            boolean parentCanSetImage = parent == null || parent.canSetImage(this);
            return parentCanSetImage && isPrimaryOrFallbackRequest(request);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (lock) {
            boolean parentCanNotifyStatusChanged = parent == null || parent.canNotifyStatusChanged(this);
            return parentCanNotifyStatusChanged && isPrimaryOrFallbackRequest(request);
        }
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (lock) {
            boolean parentCanNotifyCleared = parent == null || parent.canNotifyCleared(this);
            return parentCanNotifyCleared && isPrimaryOrFallbackRequest(request);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (lock) {
            if (request.equals(primary)) {
                currentState = RequestState.SUCCESS;
            } else if (request.equals(fallback)) {
                fallbackState = RequestState.SUCCESS;
            }
            // The parent hears of success even when the request matches neither child.
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (lock) {
            // For example, when the primary fails while the fallback is CLEARED, currentState
            // becomes FAILED, the fallback begins, and the parent is not told.
            if (!request.equals(fallback)) {
                currentState = RequestState.FAILED;
                // Start the fallback unless it is already running.
                if (fallbackState != RequestState.RUNNING) {
                    fallbackState = RequestState.RUNNING;
                    fallback.begin();
                }
                return;
            }
            // Only a failure of the fallback reaches the parent.
            fallbackState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            return parent != null ? parent.getRoot() : this;
        }
    }

    /**
     * Returns true if the given {@link Request} is the primary request, or the fallback request
     * once the primary has failed.
     */
    public final boolean isPrimaryOrFallbackRequest(Request request) {
        // The callers already hold the lock, and currentState is read here without taking it;
        // until the primary fails, the fallback is refused.
        return request.equals(primary)
                || (currentState == RequestState.FAILED && request.equals(fallback));
    }
}
