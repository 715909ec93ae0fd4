/*
 * Holds a view and a model through weak references, so the presenter does not keep either
 * reachable on its own. attach must run before getView or getModel return anything. detach clears
 * both references. Either getter returns null when the presenter is unattached, detached, or the
 * referent has been collected.
 */
package com.quararex.music.MVP.P;

import com.quararex.music.MVP.M.IModel;
import com.quararex.music.MVP.V.IView;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends IView,M extends IModel> {
    private WeakReference<V> view;
    private WeakReference<M> model;
    public void attach(V view, M model){
        this.view = new WeakReference<V>(view);
        this.model = new WeakReference<M>(model);
    }
    public void detach(){
        if (view != null){
            this.view.clear();
            this.view = null;
        }
        if (model != null){
            this.model.clear();
            this.model = null;
        }
    }
    public V getView(){
        return view != null ? view.get() : null;
    }
    public M getModel(){
        return model != null ? model.get() : null;
    }
}
