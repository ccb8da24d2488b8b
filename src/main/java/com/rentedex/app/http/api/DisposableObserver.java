/*
 * Base class for RxJava observers that can be cancelled from outside, holding the upstream
 * Disposable in an AtomicReference. onSubscribe accepts only the first Disposable and then calls
 * onStart. dispose cancels it once, and subclasses must still supply onNext, onError and
 * onComplete.
 */
package com.rentedex.app.http.api;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {

    public static final String TAG = "DisposableObserver";

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // setOnce succeeds only while the reference is empty; a second subscription is disposed
        // and reported to RxJavaPlugins, and onStart is skipped.
        if (EndConsumerHelper.setOnce(upstream, d, DisposableObserver.class)) {
            onStart();
        }
    }

    public void onStart() {
    }

    @Override
    public final void dispose() {
        // Returns true only on the call that actually swaps in DISPOSED, so repeated dispose calls
        // log once.
        if (DisposableHelper.dispose(upstream)) {
            Log.d(TAG, "onDispose");
        }
    }

    @Override
    public final boolean isDisposed() {
        // Also true when dispose ran before onSubscribe, because the later Disposable is then
        // rejected and disposed.
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
