/*
 * Keeps the current view between onAttachView and onDestroyView and gives each attachment a new
 * CompositeDisposable for subscriptions. onFirstViewAttach runs once per presenter instance, on
 * the first attach. It runs after the view and the container are set, so subclasses can use both
 * there for work that later attachments should not repeat.
 */
package ru.privitro.wrs.presenters;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<T> implements Presenter<T> {

    private T mView;

    protected CompositeDisposable compositeDisposable;
    private boolean isViewFirstAttach = false;

    @Override
    public void onAttachView(T view) {
        mView = view;
        compositeDisposable = new CompositeDisposable();
        if (!isViewFirstAttach) {
            onFirstViewAttach();
            isViewFirstAttach = true;
        }
    }

    @Override
    public void onDestroyView() {
        mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // After dispose the container refuses further additions; the next onAttachView
            // replaces it with a new one rather than reusing it.
            compositeDisposable.clear();
        }
    }

    public boolean isAttached(){
        return mView != null;
    }

    public T getView() {
        return mView;
    }

    protected void onFirstViewAttach(){

    }

}
