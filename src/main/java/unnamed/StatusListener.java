/*
 * Receives status text messages and a signal when work has finished.
 */
package unnamed;

public interface StatusListener {
    void onFinished();

    void onMessage(String message);
}
