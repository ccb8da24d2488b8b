/*
 * Persists countdown timers keyed by a name and group pair and rebuilds them as
 * ListenableCountDown objects.
 */
package app.countdown;

public interface CountDownStore {

    ListenableCountDown create(String name, String group, long total, long interval);

    void delete(String name, String group);

    ListenableCountDown find(String name, String group);

}
