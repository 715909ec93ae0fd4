package com.quararex.music.MVP.M;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class getObserver implements Observer {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object response) {
        onNexter(response);
    }

    protected abstract void onNexter(Object response);

    @Override
    public void onError(Throwable e) {
        // A NullPointerException thrown by onErrorer is swallowed here; only the original error's
        // trace and a fixed line are printed.
        try {
            onErrorer(e);
        } catch (NullPointerException ex) {
            e.printStackTrace();
            System.out.println("size = 0");
        }
    }

    protected abstract void onErrorer(Throwable e);

    @Override
    public void onComplete() {
    }

}
