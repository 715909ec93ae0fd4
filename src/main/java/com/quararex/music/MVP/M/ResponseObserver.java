package com.quararex.music.MVP.M;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver implements Observer {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object response) {
        onResponse(response);
    }

    protected abstract void onResponse(Object response);

    @Override
    public void onError(Throwable e) {
        // A NullPointerException thrown by onFailure is swallowed here; only the original error's
        // trace and a fixed line are printed.
        try {
            onFailure(e);
        } catch (NullPointerException ex) {
            e.printStackTrace();
            System.out.println("size = 0");
        }
    }

    protected abstract void onFailure(Throwable e);

    @Override
    public void onComplete() {
    }

}
