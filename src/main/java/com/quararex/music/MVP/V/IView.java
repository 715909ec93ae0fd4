/*
 * Callback contract: onSuccess receives an integer and varargs results, and onError receives a
 * throwable.
 */
package com.quararex.music.MVP.V;

public interface IView<T> {
    void onSuccess(int i, T... params);

    void onError(Throwable e);
}
