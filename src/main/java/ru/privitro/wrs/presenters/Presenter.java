package ru.privitro.wrs.presenters;

/**
 * A presenter's life with its view: attached, then destroyed with it.
 */
public interface Presenter<T> {
    void onAttachView(T view);

    void onDestroyView();
}
