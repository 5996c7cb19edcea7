/*
 * Start, pause, clear and status queries that PairRequestCoordinator calls on its two child
 * requests.
 */
package request.coordination;

public interface Request {

    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isAnyResourceSet();

    boolean isEquivalentTo(Request other);
}
