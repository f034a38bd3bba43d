package cn.com.privemex.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP presenter base. The MVP activity or fragment attaches its view after creating the
 * presenter; the model comes from getModel(). Detaching disposes the running requests and calls
 * release().
 */
public abstract class BasePresenter<M, V> {

    protected M model;
    protected V view;
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Model factory, called once when the view is attached.
     */
    public abstract Object getModel();

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        this.view = view;
        this.model = (M) getModel();
    }

    public void detachView() {
        disposables.clear();
        release();
        view = null;
        model = null;
    }

    /**
     * Called by the view when it is ready for its first load.
     */
    public void onStart() {
    }

    public void release() {
    }
}
