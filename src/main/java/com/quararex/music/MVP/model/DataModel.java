/*
 * Builds HTTP requests from positional parameters and hands them to NetManager, which delivers
 * results to the given view. getData turns an optional map into a query string appended to the
 * URL. postData sends a map as a form body. Both read a stored token and, when it is non-empty,
 * add a bearer Authorization header.
 */
package com.quararex.music.MVP.model;

import android.net.Uri;
import android.text.TextUtils;

import com.quararex.music.App;
import com.quararex.music.MVP.M.IModel;
import com.quararex.music.MVP.M.NetManager;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.utils.SPUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DataModel implements IModel{
    /**
     * These three fields hold only the most recent call's request, code and final URL, so each
     * call overwrites the previous one's values.
     */
    private Observable<String> mRequest;
    private int mRequestCode;
    private String mURL;


    @Override
    public  void getData(IView iView, int i, Object[] params) {
        // Index 0 must be an Integer and index 1 the URL String; an optional Map at index 2
        // becomes the query string, its values percent-encoded.
        mRequestCode = (int) params[0];
        mURL = (String) params[1];
        String paramsString = "";
        if (params.length > 2) {
            Map<String, Object> map = (Map<String, Object>) params[2];
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // The first entry gets no leading ampersand; for example, {q="a b", n=1} gives
                // "q=a%20b&n=1", in the map's iteration order.
                if ("".equals(paramsString)) {
                    paramsString = entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
                } else {
                    paramsString = paramsString + "&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
                }
            }
        }

        Map<String,String> headers = new HashMap<>(2);
        String token = SPUtils.getString("token","",App.that);
        if (!TextUtils.isEmpty(token)){
            headers.put("Authorization","Bearer "+token);
        }
        if (!"".equals(paramsString)) {
            mURL = mURL + "?" + paramsString;
        }
        mRequest = NetManager.getInstance().getService().getWithHeaders(headers,mURL);
        NetManager.getInstance().request(mRequest,iView,i,mRequestCode);
    }

    @Override
    public void postData(IView iView, int i, Object[] params) {
        // Positions match getData, but index 2 is required here and holds the form fields; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        mRequestCode = (int) params[0];
        mURL = (String) params[1];
        Map<String,String> headers = new HashMap<>();
        Map<String, String> map = (Map<String, String>) params[2];
        String token = SPUtils.getString("token","", App.that);
        if (!TextUtils.isEmpty(token)){
            headers.put("Authorization","Bearer "+token);
        }
        mRequest = NetManager.getInstance().getService().postForm(headers,mURL,map);
        // NetManager.request receives the view, the caller's int and the request code taken from
        // params.
        NetManager.getInstance().request(mRequest,iView,i,mRequestCode);
    }

}
