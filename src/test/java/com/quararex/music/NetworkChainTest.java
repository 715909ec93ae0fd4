/*
 * Checks the app's request chain from end to end. After a login stores a token, a CommonPresenter
 * attached to an IView and a DataModel asks for the user's info. The answer must arrive in
 * onSuccess exactly once, with the raw JSON in params[0] and the request code in params[1].
 */
package com.quararex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {

    @Test
    public void requestReachesTheServerAndItsAnswerArrivesInOnSuccess() throws Exception {
        AppRun.server();
        IndexActivity index = AppRun.login("13800000001", "secret");
        // A non-empty token shows that the login stored it before the request.
        assertTrue(SPUtils.getString("token", "", index).length() > 0);
        List<Object[]> answers = new ArrayList<>();
        CommonPresenter presenter = new CommonPresenter();
        IView view = new IView() {
            @Override
            public void onSuccess(int i, Object[] params) {
                answers.add(params);
            }

            @Override
            public void onError(Throwable e) {
                // Any error fails the test at once.
                throw new AssertionError(e);
            }
        };
        DataModel model = new DataModel();
        presenter.attach(view, model);
        // The same code is used as both the request's code and its tag.
        presenter.getData(Apiconfig.USER_INFO, Apiconfig.USER_INFO, contents.USER_INFO, new HashMap<String, Object>());
        AppRun.idle();
        assertEquals(1, answers.size());
        assertEquals(Integer.valueOf(Apiconfig.USER_INFO), answers.get(0)[1]);
        // The raw answer holds the logged-in phone, so the request carried that user's token.
        assertTrue(((String) answers.get(0)[0]).contains("\"phone\":\"13800000001\""));
    }
}
