/*
 * Lets the user view and change the nickname and avatar kept in the cached user JSON stored
 * through SPUtils under "userInfo". On start, checkState fills the name label and the avatar image
 * from that cache. A nickname typed in the dialog, or a gallery image encoded as Base64, is posted
 * through the presenter with a request code. The reply arrives in onSuccess, which picks its case
 * by that code, updates the screen and rewrites the cached JSON. Any reply whose code is 401 sends
 * the user to the login screen and closes this one before either case runs.
 */
package com.quararex.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityUserInfoBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.UserBean;
import com.quararex.music.pop.LabelNameDialog;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements IView
{
    private ActivityUserInfoBinding binding;
    private Context context;
    /**
     * Current nickname: set by checkState from the cache, overwritten by the dialog callback when
     * a post is sent, and read back by the UPDATE_USER case to update the label and the cache.
     */
    private String name;
    /**
     * Full avatar URL, after the relative-path prefix rule applied in checkState and onSuccess.
     */
    private String avatar;

    /**
     * Any message, whatever its contents, opens the login screen and closes this activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * The dialog callback's parameter is also called name and shadows the field, so the callback
     * writes the field through this setter.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected DataModel getModel() {
        return new DataModel();
    }

    @Override
    protected CommonPresenter getPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void activityRunUi() {

    }

    /**
     * The binding is inflated first because both click listeners and checkState use it. The
     * presenter is attached before any post can be made.
     */
    @Override
    protected void initView() {
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        mPresenter.attach(this, getModel());

        // Back opens MineActivity anew and finishes this activity, rather than returning through
        // the back stack.
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserInfoActivity.this, MineActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //昵称设置
        binding.rlName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // The dialog opens with the current nickname as its starting text.
                new LabelNameDialog(UserInfoActivity.this, "修改昵称", name, new LabelNameDialog.OnBtnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onBtnClick(String name) {
                        // Null or empty input sends no request and leaves the field unchanged.
                        if(!TextUtils.isEmpty(name)){
                            // A fresh DataModel is attached before each post, the same as the
                            // avatar upload does.
                            mPresenter.attach(UserInfoActivity.this, getModel());
                            Map<String, String> params = new HashMap<>();
                            params.put("name", name);
                            // UPDATE_USER is the code the onSuccess switch matches to refresh the
                            // name label and the cached user JSON.
                            mPresenter.postData(Apiconfig.UPDATE_USER, Apiconfig.UPDATE_USER, contents.UPDATE_USER_INFO, params);
                            // The field is set as soon as the post is sent. Its case in onSuccess
                            // shows and caches this value, not one read from the reply.
                            setName(name);
                        }
                    }
                }).show();
            }
        });

        //头像修改
        binding.rlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks any app that handles ACTION_PICK for images to return one; the result comes
                // back to onActivityResult under request code 99.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 99);
            }
        });

        checkState();
    }

    /**
     * Nothing happens if the cached JSON is empty or parses to null. The name falls back to the
     * phone number only when the name is null, so an empty name is shown as empty. An avatar
     * without "http" anywhere in it is treated as relative, so "/img/a.png" becomes contents.url
     * followed by "/img/a.png".
     */
    private void checkState() {
        String userInfo = SPUtils.getString("userInfo", "", App.that);
        if(!TextUtils.isEmpty(userInfo)){
            UserBean userBean = new Gson().fromJson(userInfo, UserBean.class);
            if(userBean != null){
                name = userBean.getName() == null ? userBean.getPhone() : userBean.getName();
                binding.name.setText(name);
                if(userBean.getAvatar() != null){
                    avatar = userBean.getAvatar();
                    if(!avatar.contains("http")){
                        avatar = contents.url + userBean.getAvatar();
                    }
                    Glide.with(this).load(avatar)
                            .into(binding.avatar);
                }
            }
        }
    }

    /**
     * params[0] is the raw JSON reply and params[1] is the code given as the second argument to
     * postData, which picks the case; whichApi is not read.
     */
    @Override
    public void onSuccess(int whichApi, Object[] params) {
        Gson gson = new Gson();
        String result = (String) params[0];
        int code = (int) params[1];
        ApiResult apiResult = gson.fromJson(result, ApiResult.class);
        // Checked before the switch, so a 401 from either request leads to login.
        if(401 == apiResult.getCode()){
            ToastUtils.showShortToast(this, "请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        switch (code){
            case Apiconfig.UPDATE_USER:
                // A non-200 code leaves the label and the cache as they were.
                if(200 != apiResult.getCode()){
                    ToastUtils.showLongToast(UserInfoActivity.this, "昵称修改失败，请重试！");
                    break;
                }
                binding.name.setText(name);
                // The cache is rewritten so that later runs of checkState show the new name. With
                // no cached JSON, nothing is saved.
                String userInfo = SPUtils.getString("userInfo", "", App.that);
                if(!TextUtils.isEmpty(userInfo)){
                    UserBean userBean = new Gson().fromJson(userInfo, UserBean.class);
                    if(userBean != null){
                        userBean.setName(name);
                        String s = new Gson().toJson(userBean);
                        SPUtils.putString("userInfo", s, App.that);
                    }
                }
                ToastUtils.showShortToast(UserInfoActivity.this, "昵称修改成功！");
                break;
            // Unlike the nickname case, the reply code is not checked; success is judged only by
            // whether the data is present.
            case Apiconfig.UPLOAD_AVATAR:
                // The data is cast to a map, and its imgUrl entry is taken as the new avatar path.
                Map<String, Object> imgMap = (Map<String, Object>) apiResult.getData();
                if(imgMap != null){
                    avatar = (String) imgMap.get("imgUrl");
                    // Same prefix rule as checkState, so the cache receives the full URL.
                    if(!avatar.contains("http")){
                        avatar = contents.url + avatar;
                    }
                    Glide.with(this).load(avatar)
                            .into(binding.avatar);
                    String userInfo1 = SPUtils.getString("userInfo", "", App.that);
                    if(!TextUtils.isEmpty(userInfo1)){
                        UserBean userBean = new Gson().fromJson(userInfo1, UserBean.class);
                        if(userBean != null){
                            userBean.setAvatar(avatar);
                            String s = new Gson().toJson(userBean);
                            SPUtils.putString("userInfo", s, App.that);
                        }
                    }
                    ToastUtils.showShortToast(UserInfoActivity.this, "头像修改成功！");
                }else{
                    ToastUtils.showLongToast(UserInfoActivity.this, "头像修改失败，请重试！");
                }

                break;
        }

    }

    /**
     * Both requests share this message, and nothing shown or cached is changed.
     */
    @Override
    public void onError(Throwable throwable) {
        ToastUtils.showShortToast(this, "网络错误，请重试");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by the avatar picker.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        // The whole image is read into memory and encoded before upload. Null
                        // means the stream could not be opened or read.
                        String encode = uriToBase64(this,data.getData());
                        if (encode == null) {
                            ToastUtils.showLongToast(UserInfoActivity.this, "头像修改失败，请重试！");
                            return;
                        }
                        mPresenter.attach(UserInfoActivity.this, getModel());
                        Map<String, String> params = new HashMap<>();
                        params.put("avatar", encode);
                        mPresenter.postData(Apiconfig.UPLOAD_AVATAR, Apiconfig.UPLOAD_AVATAR, contents.UPDATE_USER_AVATAR, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Copies the content behind the URI into memory in 1024-byte chunks and returns it as Base64
     * with the DEFAULT flag, which wraps lines. Returns null when the resolver gives no stream or
     * any exception is thrown; the try-with-resources closes the input stream either way.
     */
    public String uriToBase64(Context context, Uri uri){

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (inputStream != null) {
                try {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, bytesRead);
                    }
                    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                } finally {
                    baos.close();
                }
            }
            // Reached only when the resolver returned a null stream.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
