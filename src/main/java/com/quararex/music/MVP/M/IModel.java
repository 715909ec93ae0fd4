/*
 * Declares get and post operations, each given a view, an integer and varargs parameters.
 */
package com.quararex.music.MVP.M;

import com.quararex.music.MVP.V.IView;

public interface IModel<T> {
    void getData(IView iView, int i, T... params);

    void postData(IView iView, int i, T... params);
}
