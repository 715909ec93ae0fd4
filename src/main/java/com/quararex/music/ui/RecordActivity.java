/*
 * Shows the signed-in user's payment records in a vertical list with pull-to-refresh and pull-up
 * paging. initView inflates the layout, wires the back button and calls initData, which attaches
 * the presenter, binds the adapter to the shared datas list and requests the first page if the
 * device is online. The refresh and load-more listeners set the code flag and the page counter
 * before each request. onSuccess reads code to decide whether to replace or append the returned
 * records, onError rolls the page counter back, and both stop the refresh layout's indicators.
 */
package com.quararex.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.adapter.RecordListAdapter;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityRecordBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.PayRecord;
import com.quararex.music.utils.NetworkUtils;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordActivity extends BaseActivity implements IView {
  private ActivityRecordBinding binding;
  private SmartRefreshLayout smart;

  /**
   * The same list instance is handed to the adapter, so results are written into it in place and
   * followed by notifyDataSetChanged rather than being swapped for a new list.
   */
  private List<PayRecord> datas;
  private RecordListAdapter adapter;
  private Context context;
  /**
   * Request mode: 0 means the next result replaces the list, 1 means it is appended. It is set by
   * the listeners before each request and read in onSuccess and onError.
   */
  private int code=0;
  /**
   * Zero-based count of load-more pages requested since the last refresh; it is sent as pageNum.
   */
  private int page = 0;

  @Override
  protected void initView() {
    binding = ActivityRecordBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    context = this;
    smart = binding.smart;
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Back explicitly opens MineActivity and closes this screen.
        Intent intent = new Intent(RecordActivity.this, MineActivity.class);
        startActivity(intent);
        finish();
      }
    });
    initData();
    checkState();
  }

  private void initData() {
    // The presenter must be attached with this view and a fresh model before getData, because
    // results come back through onSuccess and onError.
    mPresenter.attach(this,getModel());
    Map<String,Object> map = new HashMap<>();
    datas = new ArrayList<>(2);
    adapter = new RecordListAdapter(context, datas);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    binding.rvRecord.setLayoutManager(layoutManager);
    binding.rvRecord.setAdapter(adapter);
    if (NetworkUtils.isNetworkConnected(this)){
      // The first load sends no paging map, and its result replaces the list because code starts
      // at 0.
      mPresenter.getData(Apiconfig.PAY_RECORD,Apiconfig.PAY_RECORD,contents.GET_RECORD_LIST);
    }else{
      ToastUtils.showShortToast(this, "请先打开网络！");
    }
    smart.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        //下拉刷新
        code = 0;
        page = 0;
        mPresenter.getData(Apiconfig.PAY_RECORD,Apiconfig.PAY_RECORD,contents.GET_RECORD_LIST);

      }
    });

    smart.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        code = 1;
        // The counter is bumped before the request, so the first load-more after a refresh sends
        // pageNum 1 with pageSize "10" (a string).
        page += 1;
        //上拉加载
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", "10");
        mPresenter.getData(Apiconfig.PAY_RECORD,Apiconfig.PAY_RECORD,contents.GET_RECORD_LIST,map);
      }
    });
  }


  private void checkState() {
    String token = SPUtils.getString("token", "", this);
    if (!TextUtils.isEmpty(token)) {
    }
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent(RecordActivity.this, IndexActivity.class);
      startActivity(intent);
      finish();
    }
  };


  @Override
  public void onSuccess(int whichApi, Object[] t) {
    // t[0] holds the raw JSON body and t[1] the request code used to route the response.
    String s = (String) t[0];
    int requestCode = (int) t[1];
    Gson gson = new Gson();
     if(requestCode==Apiconfig.PAY_RECORD){
      // The TypeToken keeps the generic List<PayRecord> type so Gson builds PayRecord objects
      // rather than plain maps.
      ApiResult<List<PayRecord>> result = gson.fromJson(s, new TypeToken<ApiResult<List<PayRecord>>>() {
      }.getType());
      // Any code other than 200 removes the stored token and userInfo and sends the user to
      // LoginActivity.
      if(result.getCode()!=200){
        startActivity(new Intent(this,LoginActivity.class));
        SPUtils.remove("token",App.that);
        SPUtils.remove("userInfo",App.that);
        finish();
      }
      // Null records leave the list as it is, but the adapter is still notified and the indicators
      // are still stopped below.
      if(result.getRecords()!=null){
        if (code == 1) {
          datas.addAll(result.getRecords());
        } else {
          datas.clear();
          datas.addAll(result.getRecords());
        }
      }
      adapter.notifyDataSetChanged();
      smart.finishLoadMore();
      smart.finishRefresh();


    }



  }

  @Override
  public void onError(Throwable e) {
    ToastUtils.showShortToast(this, "网络错误，请重试");
    // Rolls back so the next pull asks for the same page again. For example, a failed request for
    // page 3 leaves page at 2, and the next load-more asks for 3 again.
    if (code == 1) {
      page -= 1;
    }
    // Both finish calls run so that whichever indicator is showing stops.
    smart.finishLoadMore();
    smart.finishRefresh();
  }

  @Override
  protected void activityRunUi() {

  }

  @Override
  protected DataModel getModel() {
    return new DataModel();
  }

  @Override
  protected CommonPresenter getPresenter() {
    return new CommonPresenter();
  }
}
