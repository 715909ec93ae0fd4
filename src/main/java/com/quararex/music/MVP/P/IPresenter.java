/*
 * Declares get and post calls taking an integer and varargs parameters, with no view argument.
 */
package com.quararex.music.MVP.P;

public interface IPresenter<T> {
    void getData(int i, T... params);

    void postData(int i, T... params);
}
