package com.quararex.music.MVP.P;

import com.quararex.music.MVP.M.IModel;
import com.quararex.music.MVP.V.IView;

/**
 * 通用 presenter：把请求交给 model，结果回到 view
 */
public class CommonPresenter extends BaseIPrenter<IView, IModel> implements IPrenter {

    @Override
    public void getData(int i, Object... params) {
        IModel model = getModel();
        if (model != null) {
            model.getData(getView(), i, params);
        }
    }

    @Override
    public void postData(int i, Object... params) {
        IModel model = getModel();
        if (model != null) {
            model.postData(getView(), i, params);
        }
    }
}
