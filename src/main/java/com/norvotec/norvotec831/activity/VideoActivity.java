/*
 * Plays one video with the Jzvd player, taking its location from the "path" extra. When that extra
 * is unusable, the screen shows a toast and closes at once. Every Jzvd player is released when the
 * screen is destroyed.
 */
package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;

public class VideoActivity extends AppCompatActivity {

  private JzvdStd player;
  private String path;
  private ImageView mTitleBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);

    initViews();

    path = getIntent().getStringExtra("path");

    // Null, empty and the literal text "null" are all rejected.
    if (path == null || path.equals("") || path.equals("null")) {
      ToastUtil.shortToast(this, "当前视频链接无法播放");
      finish();
    } else {
      initVideoPlayer();
    }
  }

  private void initViews(){

    player = (JzvdStd)findViewById(R.id.videoView);
    mTitleBack = (ImageView)findViewById(R.id.title_back);

    mTitleBack.setOnClickListener(v -> finish());
  }

  private void initVideoPlayer(){

    // Only paths beginning with "http" are used as given; e.g. "v/1.mp4" becomes
    // URLUtil.FILE_WEB_ADDRESS + "v/1.mp4".
    player.setUp(path.startsWith("http") ? path : URLUtil.FILE_WEB_ADDRESS + path,"");
    player.startVideo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Jzvd.releaseAllVideos();
  }

  @Override
  public void onBackPressed() {
    // Jzvd gets the back press first; when it reports the press as handled, the activity stays
    // open.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }
}
