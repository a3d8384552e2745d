// Stand-in for Mozilla GeckoView (browser engine, not run here): a result whose callbacks run on
// the completing thread (or at once when already complete); see README.
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.List;

public class GeckoResult<T> {
    private boolean mDone;
    private T mValue;
    private Throwable mError;
    private final List<Runnable> mWaiters = new ArrayList<>();

    public GeckoResult() {
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        GeckoResult<U> result = new GeckoResult<>();
        result.complete(value);
        return result;
    }

    public void complete(T value) {
        finish(value, null);
    }

    public void completeExceptionally(Throwable error) {
        finish(null, error);
    }

    public <U> GeckoResult<U> then(OnValueListener<T, U> listener) {
        GeckoResult<U> next = new GeckoResult<>();
        whenDone(() -> {
            if (mError != null) {
                next.completeExceptionally(mError);
                return;
            }
            try {
                GeckoResult<U> inner = listener.onValue(mValue);
                if (inner == null) {
                    next.complete(null);
                } else {
                    inner.accept(next::complete, next::completeExceptionally);
                }
            } catch (Throwable t) {
                next.completeExceptionally(t);
            }
        });
        return next;
    }

    public void accept(Consumer<T> valueConsumer, Consumer<Throwable> errorConsumer) {
        whenDone(() -> {
            if (mError == null) {
                valueConsumer.accept(mValue);
            } else if (errorConsumer != null) {
                errorConsumer.accept(mError);
            }
        });
    }

    private void finish(T value, Throwable error) {
        List<Runnable> waiters;
        synchronized (this) {
            if (mDone) {
                throw new IllegalStateException("result already complete");
            }
            mDone = true;
            mValue = value;
            mError = error;
            waiters = new ArrayList<>(mWaiters);
            mWaiters.clear();
        }
        for (Runnable waiter : waiters) {
            waiter.run();
        }
    }

    private void whenDone(Runnable waiter) {
        synchronized (this) {
            if (!mDone) {
                mWaiters.add(waiter);
                return;
            }
        }
        // The callback runs inline on the calling thread; GeckoView's GeckoResult instead posts
        // callbacks to the Handler of the thread that created the result.
        waiter.run();
    }

    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface Consumer<T> {
        void accept(T value);
    }
}
