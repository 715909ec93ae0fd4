/*
 * Pays for either a membership (type 1) or a song package (type 2), chosen by the "tagName" extra.
 * For membership the price comes from request 3 and the agreement box must be ticked; for a
 * package, price and packageId come from the intent. Paying posts request 8, whose orderInfo goes
 * either to Alipay's PayTask on a worker thread, reporting back through handler, or to a WeChat
 * PayReq whose result comes back as an "action.WxPay" broadcast. On success both paths record
 * membership in the cached user data or go on to the package screen.
 */
package com.quararex.music.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityPayBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.PayResult;
import com.quararex.music.model.UserBean;
import com.quararex.music.model.WxOrder;
import com.quararex.music.utils.DateUtil;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, IView {

    /**
     * 1 selects Alipay and matches zhifubaoS being preselected in initView; 2 selects WeChat.
     */
    private Integer payType = 1;
    private Integer type;// 1.开通会员  2.歌单
    private String packageId;
    private ActivityPayBinding binding;
    /**
     * The what value that tags Alipay results sent to handler; any other what takes its fallback
     * branch.
     */
    private Integer SDK_PAY_FLAG = 100;

    /**
     * Agreement checkbox state, checked only for membership purchases.
     */
    private boolean yonghuxieyi = false;

    @Override
    protected DataModel getModel() {
        return new DataModel();
    }

    @Override
    protected CommonPresenter getPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        binding = ActivityPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The intent must carry tagName, since equals is called on it directly.
        String tagName = getIntent().getStringExtra("tagName");
        binding.tagName.setText(tagName);

        binding.back.setOnClickListener(this);
        binding.zhifubaoS.setOnClickListener(this);
        binding.weixinS.setOnClickListener(this);
        binding.zhifubao.setOnClickListener(this);
        binding.weixin.setOnClickListener(this);
        binding.fukuan.setOnClickListener(this);
        binding.vipService.setOnClickListener(this);
        binding.xy.setOnClickListener(this);
        binding.zhifubaoS.setSelected(true);
        if (tagName.equals("开通会员")) {
            // The pay button stays hidden until request 3 returns a price.
            binding.fukuan.setVisibility(View.GONE);
            mPresenter.attach(this, getModel());
            type = 1;
            mPresenter.getData(3, 3, contents.GET_VIP_PRICE);
            binding.llVipService.setVisibility(View.VISIBLE);
        } else {
            String price = getIntent().getStringExtra("price");
            packageId = getIntent().getStringExtra("packageId");
            binding.money.setText(price);
            binding.fukuan.setVisibility(View.VISIBLE);

            type = 2;
            binding.llVipService.setVisibility(View.GONE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.WxPay");
        // Lets the WeChat result, delivered as a broadcast, reach mRefreshBroadcastReceiver.
        registerReceiver(mRefreshBroadcastReceiver, filter);

    }

    @Override
    protected void activityRunUi() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                startActivity(new Intent(this, MineActivity.class));
                finish();
                break;
            case R.id.xy:
                Intent intent = new Intent(this, AboutUsRatActivity.class);
                intent.putExtra("id", "4");
                startActivity(intent);
                break;
            case R.id.vip_service:
                if (yonghuxieyi) {
                    // Each tap flips the flag and swaps the checkbox image to match.
                    Glide.with(this).load(R.mipmap.yonghuxieyi_no).into(binding.imAgree);
                    yonghuxieyi = false;
                } else {
                    Glide.with(this).load(R.mipmap.yonghuxieyi_yes).into(binding.imAgree);
                    yonghuxieyi = true;
                }

                break;
            case R.id.weixin_s:
            case R.id.weixin:
                payType = 2;
                binding.weixinS.setSelected(true);
                binding.zhifubaoS.setSelected(false);
                break;
            case R.id.zhifubao_s:
            case R.id.zhifubao:
                payType = 1;
                binding.weixinS.setSelected(false);
                binding.zhifubaoS.setSelected(true);
                break;
            case R.id.fukuan:
                // Only membership payments need the agreement; package payments go straight to
                // pay().
                if (type == 1 && !yonghuxieyi) {
                    ToastUtils.showShortToast(this, "请先同意会员服务协议！");
                    return;
                }
                pay();
                break;
        }
    }

    private void pay() {
        mPresenter.attach(this, getModel());
        Map<String, Object> payInfo = new HashMap<>();
        payInfo.put("payType", payType);
        // The displayed price text must parse as a number, or parseDouble throws.
        payInfo.put("money", new BigDecimal(Double.parseDouble(binding.money.getText().toString())));
        payInfo.put("type", type);
        if (type == 2) {
            payInfo.put("packageId", packageId);
        }
        // Request code 8 routes the order reply to the order case in onSuccess.
        mPresenter.postData(8, 8, contents.PAY_URL, payInfo);
    }

    Handler handler;
    {
        // Created in an instance initializer, so it binds to the looper of the thread building the
        // activity and runs handleMessage there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SDK_PAY_FLAG) {
                    // msg.obj is the result map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showLongToast(PayActivity.this, "支付成功");
                        // Membership success rewrites the cached userInfo JSON with openVip 1 and
                        // the end time from DateUtil.getTYear(), then opens MineActivity; a
                        // package goes to PackageActivity.
                        if (type == 1) {
                            String userInfo = SPUtils.getString("userInfo", "", App.that);
                            if (!TextUtils.isEmpty(userInfo)) {
                                UserBean userBean = new Gson().fromJson(userInfo, UserBean.class);

                                if (userBean != null) {
                                    userBean.setOpenVip(1);
                                    userBean.setVipEndTime(DateUtil.getTYear());
                                    SPUtils.putString("userInfo", new Gson().toJson(userBean), PayActivity.this);
                                }
                            }
                            startActivity(new Intent(PayActivity.this, MineActivity.class));
                            finish();
                        } else if (type == 2) {
                            startActivity(new Intent(PayActivity.this, PackageActivity.class));
                            finish();
                        }


                    } else {
                        ToastUtils.showLongToast(PayActivity.this, payResult.getMemo());
                    }
                } else {
                    // Any message not tagged SDK_PAY_FLAG returns to IndexActivity.
                    startActivity(new Intent(PayActivity.this, IndexActivity.class));
                    finish();
                }
            }
        };
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action counts as a completed WeChat payment and runs the
            // same success steps as the Alipay branch.
            if (intent.getAction().equals("action.WxPay")) {
                ToastUtils.showLongToast(PayActivity.this, "支付成功");
                if (type == 1) {
                    String userInfo = SPUtils.getString("userInfo", "", App.that);
                    if (!TextUtils.isEmpty(userInfo)) {
                        UserBean userBean = new Gson().fromJson(userInfo, UserBean.class);

                        if (userBean != null) {
                            userBean.setOpenVip(1);
                            userBean.setVipEndTime(DateUtil.getTYear());
                            SPUtils.putString("userInfo", new Gson().toJson(userBean), PayActivity.this);
                        }
                    }
                    startActivity(new Intent(PayActivity.this, MineActivity.class));
                    finish();
                } else if (type == 2) {
                    startActivity(new Intent(PayActivity.this, PackageActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    public void onSuccess(int whichApi, Object[] t) {
        String data = (String) t[0];
        // The request code: 8 for the order reply, 3 for the membership price.
        int tagName = (int) t[1];
        Gson gson = new Gson();
        ApiResult apiResult = gson.fromJson(data, ApiResult.class);

        // Any non-200 code, a failed order included, is treated as needing a fresh login.
        if (200 != apiResult.getCode()) {
            ToastUtils.showShortToast(this, "请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        switch (tagName) {
            case 8: //下单支付
                Map<String, Object> result = (Map<String, Object>) apiResult.getData();
                // For Alipay, orderInfo is used as a string; for WeChat the same entry is read
                // again below as a map.
                String orderInfo = result.get("orderInfo").toString();
                if (payType == 1) {
                    //支付宝支付
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    // payV2 blocks while the payment runs, so it runs off the main thread and
                    // posts its result to handler.
                    payThread.start();
                } else {

                    WxOrder order = new WxOrder();

                    // Every key read below must be present, since toString is called on each
                    // value.
                    Map<String, String> orderInfo2 = (Map<String, String>) result.get("orderInfo");

                    order.setAppid(orderInfo2.get("appid").toString());
                    order.setPackageStr(orderInfo2.get("package").toString());
                    order.setSign(orderInfo2.get("sign").toString());
                    order.setPartnerid(orderInfo2.get("partnerid").toString());
                    order.setPrepayid(orderInfo2.get("prepayid").toString());
                    order.setNoncestr(orderInfo2.get("noncestr").toString());
                    order.setTimestamp(orderInfo2.get("timestamp").toString());

                    //微信支付
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = order.getPartnerid();
                    request.prepayId = order.getPrepayid();
                    request.nonceStr = order.getNoncestr();
                    // Appending "" turns the timestamp into the String that PayReq expects.
                    request.timeStamp = order.getTimestamp() + "";
                    request.packageValue = order.getPackageStr();
                    request.sign = order.getSign();
                    iwxapi.registerApp("YOUR_WX_APP_ID");
                    // sendReq hands the request to the WeChat client; the result arrives later as
                    // the broadcast above.
                    iwxapi.sendReq(request);
                }
                break;
            case 3:
                ApiResult apiResult2 = gson.fromJson(data, ApiResult.class);
                if (apiResult2.getCode() == 200) {
                    // The price is read from the reply's msg field and shown before the pay button
                    // is revealed.
                    String price = apiResult2.getMsg();
                    binding.money.setText(price);
                    binding.fukuan.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onError(Throwable t) {

    }

}
