/*
 * Records a portrait video of up to about ten seconds into the single file at URLUtil.MP4_URL and
 * returns that path to the caller. The camera is opened when the preview surface is created and
 * released when it is destroyed. A long press on the progress bar unlocks the camera to a
 * MediaRecorder. Lifting the finger or filling the bar stops the recorder and locks the camera
 * back for preview. startTime and endTime decide whether a clip is long enough to submit. Back and
 * close both delete the file, and the facing button swaps between cameras.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.view.CameraProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频录制类
 */
public class VideoRecordActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

  /**
   * rotate() reads this to pick the opposite camera, and startRecord() reads it to pick the
   * orientation hint.
   */
  private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
  private SurfaceView surfaceView;
  private Camera camera;
  private MediaRecorder recorder;
  private TextView tvTack;
  private ImageView ivComplete;
  private boolean isRecord = false;
  /**
   * Set on the first repeat request, so permissions are asked again at most once per screen.
   */
  private boolean permissionRequestRepeated;
  /**
   * Wall-clock times of the last start and stop; their difference is the clip length compared with
   * 2000 ms.
   */
  private long startTime, endTime;
  private String MP4_PATH;
  private SurfaceHolder holder;
  /**
   * Holds the progress timer so a finger release can cancel it; clear() keeps the container usable
   * for the next recording.
   */
  private CompositeDisposable disposable = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_util_camera);

    // Asks for camera and storage access up front; the camera itself is opened later, in
    // surfaceCreated.
    XPermissionUtil.initPermission(this, new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE

    });
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    initView();
    MP4_PATH = URLUtil.MP4_URL;
    surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    holder = surfaceView.getHolder();
    // Registering this callback ties opening and releasing the camera to the surface's lifetime.
    holder.addCallback(this);
  }

  private void initView() {

    surfaceView = findViewById(R.id.util_texture);
    tvTack = findViewById(R.id.util_camera_tack);
    ivComplete = findViewById(R.id.util_camera_choice);
    ivComplete.setOnClickListener(this);
    CameraProgressBar bar = findViewById(R.id.util_camera_progress);
    // A maximum of 100 matches the timer's 100 ticks of one step each, so a full bar means the
    // timer has finished.
    bar.setMaxProgress(100);
    bar.setOnProgressTouchListener(new CameraProgressBar.OnProgressTouchListener() {
      @Override
      public void onClick(CameraProgressBar cameraProgressBar) {

      }

      @Override
      public void onZoom(boolean isZoom) {

      }

      @Override
      public void onPointerDown(float x, float y) {

      }

      @Override
      public void onLongClick(CameraProgressBar cameraProgressBar) {
        startRecord();
        bar.setProgress(0);
        // Ticks every 100 ms and stops after 100 ticks, so the bar fills in about 10 s; e.g. tick
        // 50 is about 5 s in, with progress at 50. onComplete then ends the recording without a
        // finger release.
        disposable.add(Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<Long>() {
              @Override
              public void onNext(Long aLong) {
                bar.setProgress(bar.getProgress() + 1);
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {
                stopRecord();
              }
            }));
      }

      @Override
      public void onLongClickUp(CameraProgressBar cameraProgressBar) {
        // A release before the timer completes stops the recorder and cancels the remaining ticks,
        // so onComplete does not also stop it.
        stopRecord();
        if (disposable != null) {
          disposable.clear();
        }
      }
    });
    //返回
    findViewById(R.id.util_camera_close).setOnClickListener(this);
    //旋转
    findViewById(R.id.util_facing).setOnClickListener(this);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    try {
      // Camera index 0 is opened and the position reset to 1 on every surface creation, so the
      // facing toggle starts from this state again.
      cameraPosition = 1;
      camera = Camera.open(0);  // attempt to get a Camera instance
      // The preview display must be set before startPreview; the 90-degree display orientation
      // suits the portrait-locked screen.
      camera.setPreviewDisplay(surfaceView.getHolder());  // Pass the SurfaceView to the camera object.
      camera.setDisplayOrientation(90);//.确保Android照片的排列纵向
      initCameraParameters();
      camera.startPreview();//显示相机预览
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The camera is released whenever the surface goes away and is reopened by surfaceCreated when
    // it returns.
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @Override
  public void onBackPressed() {
    stopRecord();
    // Recording is stopped first so the file is no longer being written, then deleted, so a
    // cancelled clip does not remain at MP4_PATH.
    File file = new File(MP4_PATH);
    if (file.exists()) {
      file.delete();
    }
    super.onBackPressed();
  }

  private void initCameraParameters() {
    //寻找当前相机所支持的最接近预览区域比例的尺寸
    Camera.Parameters parameters = camera.getParameters();
    List<Camera.Size> el = parameters.getSupportedPreviewSizes();
    // When the camera reports no preview sizes, its default preview size and rotation stay
    // unchanged.
    if (el != null && el.size() > 0) {
      Camera.Size size = getOptimalSize(el, surfaceView.getWidth(), surfaceView.getHeight());
      parameters.setPreviewSize(size.width, size.height);
      parameters.setRotation(90);
      camera.setParameters(parameters);
    }
  }

  /**
   * 寻找比例最接近的 Size，比例相同时取宽度最接近 h 的
   */
  private Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
    // Surface height over width is compared with each size's width over height. E.g. a 1080x1920
    // surface gives 1.778; 1280x720 gives a difference of 0, and 640x480 gives 0.444.
    float targetRatio = (float) h / w;
    Camera.Size optimalSize = null;
    float minDiff = Float.MAX_VALUE;

    int targetHeight = h;
    for (Camera.Size size : sizes) {
      float ratio = (float) size.width / size.height;

      float xxx = Math.abs(ratio - targetRatio);
      if (xxx < minDiff) {
        optimalSize = size;
        minDiff = Math.abs(ratio - targetRatio);
      } else if (Math.abs(ratio - targetRatio) == minDiff) {
        // On an equal float ratio, the size whose width is nearest the surface height wins. With a
        // 1920-high surface, 1920x1080 beats 1280x720 because 0 < 640.
        if (Math.abs(targetHeight - size.width) < Math.abs(targetHeight - optimalSize.width)) {
          optimalSize = size;
          minDiff = Math.abs(ratio - targetRatio);
        }
      }
    }
    // Returns null only for an empty list, which initCameraParameters never passes.
    return optimalSize;
  }

  private void rotate() {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int numberOfCameras = Camera.getNumberOfCameras();
    // Scans the camera ids for the first one facing the other way; if none exists, the camera and
    // cameraPosition stay as they were.
    for (int i = 0; i < numberOfCameras; i++) {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraPosition == 1) {
        //现在是后置，变更为前置
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
          try {
            cameraPosition = 0;
            // The old camera is stopped and released before another is opened, because a device
            // camera can be held by only one client at a time.
            camera.stopPreview();//停掉原来摄像头的预览
            camera.release();//释放资源
            camera = null;//取消原来摄像头
            camera = Camera.open(i);//打开当前选中的摄像头
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
            initCameraParameters();
            camera.startPreview();//开始预览
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        }
      } else {
        //现在是前置， 变更为后置
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
          try {
            cameraPosition = 1;
            camera.stopPreview();//停掉原来摄像头的预览
            camera.release();//释放资源
            camera = null;//取消原来摄像头
            camera = Camera.open(i);//打开当前选中的摄像头
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
            initCameraParameters();
            camera.startPreview();//开始预览
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        }
      }
    }
  }

  private void startRecord() {
    try {
      startTime = System.currentTimeMillis();
      tvTack.setText("");
      ivComplete.setVisibility(View.GONE);
      // unlock() lets MediaRecorder use the camera this activity holds; stopRecord locks it back
      // afterwards.
      camera.unlock();
      recorder = new MediaRecorder();
      // Back-camera clips (position 1) are tagged 90 degrees and front-camera clips 270.
      if (1 == cameraPosition) {
        recorder.setOrientationHint(90);//视频方向
      } else {
        recorder.setOrientationHint(270);
      }
      recorder.setCamera(camera);
      // MediaRecorder needs this order: sources first, then the profile (format, encoders, size),
      // then the output file, then prepare() and start().
      recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//默认录音源
      recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//视频源为相机
      recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));//480P
      recorder.setOutputFile(MP4_PATH);//输入文件路径
      recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());//设置显示预览的视频视图
      recorder.prepare();//准备录像
      recorder.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
    isRecord = true;
  }

  private void stopRecord() {
    // endTime is updated on every call, even when no recording is running, such as from the close
    // button.
    endTime = System.currentTimeMillis();
    if (isRecord) {
      // Recordings under 2 s, or that left no file because the recorder failed, are reported as
      // too short, and the submit button stays hidden.
      if (endTime - startTime >= 2 * 1000 && new File(MP4_PATH).length() > 0) {
        tvTack.setText("视频录制完成");
        ivComplete.setVisibility(View.VISIBLE);//显示提交按钮
      } else {
        tvTack.setText("视频录制时间太短，请重新录制");
      }
      isRecord = false;
    }
    try {
      // Runs whether or not a recording was marked active; any exception from these calls is
      // printed and swallowed.
      recorder.stop();
      recorder.reset();
      recorder.release();
      recorder = null;
      // lock() takes the camera back from the recorder before the preview is restarted.
      camera.lock();
      camera.startPreview();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.util_camera_choice:
        // Repeats the 2 s rule from stopRecord; e.g. a start at 1000 and a stop at 2500 give 1500
        // ms, which is refused with a toast.
        if (endTime - startTime < 2 * 1000) {
          Toast.makeText(this, "视频录制时间太短，请重新录制", Toast.LENGTH_SHORT).show();
          break;
        }
        Log.i("video", "onClick: " + MP4_PATH);
        Intent intent = getIntent();
        intent.putExtra("path", MP4_PATH);
        // -1 is Activity.RESULT_OK; the path goes back in the launching intent under "path".
        setResult(-1, intent);
        finish();
        break;
      //切换方向
      case R.id.util_facing:
        if (camera != null) {
          // Only switches when a camera is open; rotate restarts the preview on the same holder.
          rotate();
        }
        break;
      case R.id.util_camera_close:
        // Same cleanup as a back press: stop, delete the file, then close.
        stopRecord();
        File file = new File(MP4_PATH);
        if (file.exists()) {
          file.delete();
        }
        finish();
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The denial check reads all three permissions directly rather than per result, so the flag
    // alone limits the body to one run.
    for (int i = 0; i < permissions.length; i++) {
      // Permissions are requested again, at most once for this screen, when at least one of the
      // three is still denied.
      if (!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this,
          Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
        permissionRequestRepeated = true;

        XPermissionUtil.initPermission(this, new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        });
      }
    }
    // After a grant, opens the camera through surfaceCreated when the surface already exists but
    // no camera is held, e.g. because access was denied when the surface first appeared.
    if (camera == null && holder != null && holder.getSurface().isValid()
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      surfaceCreated(holder);
    }
  }
}
