package com.quararex.music.MVP.P;

import com.quararex.music.MVP.M.IModel;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;

/**
 * 通用 presenter：把请求交给 model，结果回到 view
 */
public class CommonPresenter extends BasePresenter<IView, IModel> implements IPresenter {

    @Override
    public void getData(int i, Object... params) {
        if (getView() != null) {
            model().getData(getView(), i, params);
        }
    }

    @Override
    public void postData(int i, Object... params) {
        if (getView() != null) {
            model().postData(getView(), i, params);
        }
    }

    /**
     * The model is held only weakly, so after a collection a new DataModel carries the request.
     */
    private IModel model() {
        IModel model = getModel();
        return model != null ? model : new DataModel();
    }
}
