/*
 * Lists singers from the local Music.db database in a two-column grid and opens a singer's songs
 * on tap. initData reads all singers for the adapter. It then rebuilds IndexActivity.singersMap, a
 * static map from each song's singer field to that singer's songs, from every stored song. Tapping
 * a cell starts MusicListActivity with label_id -10 and the singer's name as label_name. The
 * database helper opened in initData is closed in onDestroy.
 */
package com.quararex.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.adapter.SingerListAdapter;
import com.quararex.music.dataBase.DataBaseHelper;
import com.quararex.music.databinding.ActivitySingerBinding;
import com.quararex.music.model.Singer;
import com.quararex.music.model.Song;
import com.quararex.music.utils.SPUtils;

import java.util.ArrayList;

public class SingerActivity extends BaseActivity implements IView {
  private ActivitySingerBinding binding;
  private ArrayList<Singer> singers;
  private SingerListAdapter adapter;
  private Context mContext;
  /**
   * Opened in initData and kept open for the life of the screen until onDestroy closes it.
   */
  private DataBaseHelper dbHelper;

  @Override
  protected void initView() {
    binding = ActivitySingerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    mContext = this;
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(SingerActivity.this, MineActivity.class);
        startActivity(intent);
        finish();
      }
    });
    initData();
  }

  private void initData() {
    //数据库
    dbHelper=new DataBaseHelper(mContext,"Music.db",null,1);
    //取出所有歌手
    singers = dbHelper.queryAllSinger();
    //适配器
    adapter = new SingerListAdapter(mContext,singers);
    //两列网格布局管理器
    final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
    //每项占一列
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return 1;
      }
    });
    binding.rvSinger.setLayoutManager(layoutManager);
    // 为RecyclerView设置适配器
    binding.rvSinger.setAdapter(adapter);
    //歌手对应的歌曲
    IndexActivity.singersMap.clear();
    for (Song song : dbHelper.queryAllMusic()) {
      // The first song seen for a singer creates that singer's list; later songs are appended in
      // the order queryAllMusic returns them.
      if (!IndexActivity.singersMap.containsKey(song.singer)) {
        IndexActivity.singersMap.put(song.singer, new ArrayList<>());
      }
      IndexActivity.singersMap.get(song.singer).add(song);
    }
    //点击歌手打开其歌曲列表
    adapter.setOnItemClickListener(position -> startActivity(new Intent(mContext, MusicListActivity.class)
        .putExtra("label_id", -10).putExtra("label_name", singers.get(position).getSingerName())));
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent(SingerActivity.this, IndexActivity.class);
      startActivity(intent);
      finish();
    }
  };


  private void checkState() {
    String token = SPUtils.getString("token", "", this);
    if (!TextUtils.isEmpty(token)) {
    }
  }


  @Override
  public void onSuccess(int whichApi, Object[] t) {

  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  protected void activityRunUi() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the helper after the base class's teardown.
    dbHelper.close();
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
