/*
 * Forwards timer create, find and remove calls to a pluggable CountDownStore, keyed by name and
 * group. Until setStore supplies a store, start and find return null and remove does nothing.
 */
package app.countdown;

import android.content.Context;

import androidx.annotation.NonNull;

public class CountDownManager {

    public CountDownStore store;

    @NonNull
    public Context appContext;

    public CountDownManager(@NonNull Context context) {
        // Stores the application context, not the context the caller passed.
        this.appContext = context.getApplicationContext();
    }


    public ListenableCountDown start(String name, String group, long total, long interval) {
        // Reading the field once means a concurrent setStore cannot swap the store between the
        // null check and the call.
        CountDownStore store = this.store;
        if (store == null) {
            return null;
        }

        return store.create(name, group, total, interval);

    }


    public ListenableCountDown find(String name, String group) {
        CountDownStore store = this.store;
        if (store == null) {
            return null;
        }

        return store.find(name, group);
    }

    public void remove(String name, String group) {
        CountDownStore store = this.store;
        if (store == null) {
            return;
        }

        store.delete(name, group);
    }

    public void setStore(CountDownStore store) {
        this.store = store;
    }

    public void release() {
    }
}
