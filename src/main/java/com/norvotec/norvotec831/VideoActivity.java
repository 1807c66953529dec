/*
 * Plays one video named by the "path" intent extra in an ExoPlayer view. If the extra is missing,
 * empty or the text "null", it shows a short toast and closes straight away. The player is created
 * and started in onCreate, paused and resumed with the activity, and released in onDestroy. Each
 * lifecycle method checks for null because the early finish leaves the player unset.
 */
package com.norvotec.norvotec831;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoActivity extends AppCompatActivity {
    private String path;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        path = getIntent().getStringExtra("path");
        if (path == null || path.equals("") || path.equals("null")) {
            Toast.makeText(this, "当前视频链接无法播放", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(this);
        PlayerView playerView = findViewById(R.id.videoView);
        playerView.setPlayer(player);
        String pathVideo = path;
        // A relative path gets a fixed https base in front, so "a/b.mp4" becomes the base followed
        // by "a/b.mp4"; anything starting with "http", including "https", is used unchanged.
        if (!pathVideo.startsWith("http")) {
            pathVideo = "https://static.video-cdn.example/" + pathVideo;
        }
        Uri uri = Uri.parse(pathVideo);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, ""));
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
