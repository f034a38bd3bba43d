/*
 * Adapts an RxJava Observer to two hooks: each emitted item goes to handleResult and an error goes
 * to handleError. Any exception thrown by either hook is caught and printed rather than passed up.
 * Subscription and completion are ignored.
 */
package cn.com.jalnenor.azdome.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiCallback<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            handleResult(t);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            handleError(e);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void handleResult(T result);

    protected abstract void handleError(Throwable err);
}
