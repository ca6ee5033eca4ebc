// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on a fixed pool of worker threads and delivers the listener callbacks on the main
 * thread. cancelAll() silences every queued or running request (no further callback); stop()
 * drops the requests not yet started and refuses new ones.
 */
public class RequestQueue {
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> pending = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());
    private volatile boolean stopped;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-Request-" + THREAD_NUMBER.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the request; what is handed back to every callback. Ignored after stop().
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (stopped) {
            return;
        }
        pending.add(request);
        try {
            executor.execute(() -> run(what, request, listener));
        } catch (RejectedExecutionException e) {
            pending.remove(request);
        }
    }

    public void cancelAll() {
        for (Request<?> request : new ArrayList<>(pending)) {
            request.cancel();
        }
    }

    public void stop() {
        stopped = true;
        executor.shutdown();
    }

    private <T> void run(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        try {
            if (stopped || request.isCanceled()) {
                return;
            }
            deliver(request, () -> listener.onStart(what));
            final Response<T> response = request.execute();
            deliver(request, () -> {
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            });
            deliver(request, () -> listener.onFinish(what));
        } finally {
            pending.remove(request);
        }
    }

    // The cancel flag is checked again on the main thread, so a request cancelled after its
    // result was posted stays silent.
    private void deliver(final Request<?> request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }
}
