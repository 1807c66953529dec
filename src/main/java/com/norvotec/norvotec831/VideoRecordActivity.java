/*
 * Portrait screen that previews a camera on a SurfaceView and records an MP4 to URLUtil.MP4_URL
 * while the progress bar is long-pressed. The surface callbacks open the camera and release it,
 * and the facing button swaps between back and front cameras. startRecord unlocks the camera and
 * hands it to a MediaRecorder; stopRecord stops the recorder, relocks the camera and stops the
 * preview. A 100-tick timer fills the bar and ends recording after about ten seconds. Clips under
 * two seconds are refused; confirming returns the path to the caller, while back and close delete
 * the file.
 */
package com.norvotec.norvotec831;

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

public class VideoRecordActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private SurfaceHolder holder;
    /**
     * 1 marks the back camera (opened as id 0 in surfaceCreated), 0 the front; rotate uses it to
     * pick the other facing and startRecord to pick the orientation hint.
     */
    private int cameraPosition = 1;
    private SurfaceView surfaceView;
    private TextView tvTack;
    private ImageView ivComplete;
    private Camera camera;
    /**
     * Keeps the permission re-request in onRequestPermissionsResult to a single repeat.
     */
    private boolean permissionRequestRepeated;
    private MediaRecorder recorder;
    private String MP4_PATH;

    /**
     * startTime and endTime are compared against 2000 ms in stopRecord and again on confirm.
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_util_camera);
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.CAMERA, Manifest
                .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initView();
        MP4_PATH = URLUtil.MP4_URL;
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder = surfaceView.getHolder();
        // From here surfaceCreated and surfaceDestroyed decide when the camera is open.
        holder.addCallback(this);
    }

    private void initView() {
        surfaceView = findViewById(R.id.util_texture);
        tvTack = findViewById(R.id.util_camera_tack);
        ivComplete = findViewById(R.id.util_camera_choice);
        ivComplete.setOnClickListener(this);
        final CameraProgressBar bar = findViewById(R.id.util_camera_progress);
        // Matches take(100) below, so the bar is full exactly when the timer completes.
        bar.setMaxProgress(100);
        bar.setOnProgressTouchListener(new CameraProgressBar.OnProgressTouchListener() {
            @Override
            public void onClick(CameraProgressBar progressBar) {

            }

            @Override
            public void onLongClick(CameraProgressBar progressBar) {
                startRecord();
                bar.setProgress(0);
                // 100 ticks at 100 ms each, about 10 s of recording; onComplete then stops the
                // recorder. The subscription is kept in disposable so a release can cancel it.
                disposable.add(Observable.interval(100, TimeUnit.MILLISECONDS).take(100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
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
            public void onLongClickUp(CameraProgressBar progressBar) {
                // Clearing disposes the timer, so its onComplete cannot call stopRecord a second
                // time for this clip.
                stopRecord();
                if (disposable != null) {
                    disposable.clear();
                }
            }

            @Override
            public void onPointerDown(float x, float y) {

            }

            @Override
            public void onZoom(boolean zoom) {

            }
        });
        findViewById(R.id.util_camera_close).setOnClickListener(this);
        findViewById(R.id.util_facing).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            //开启第一个摄像头，0后相机，1前相机
            cameraPosition = 1;
            // If Camera.open throws, camera stays null, which lets onRequestPermissionsResult call
            // this method again once the permission is granted.
            camera = Camera.open(0);
            //把摄像头获取的图像显示到SurfaceView控件里
            camera.setPreviewDisplay(surfaceView
                    .getHolder());
            //横竖屏问题,参数是角度的正数，旋转90度，变成竖屏。
            camera.setDisplayOrientation(90);
            //设置最佳预览尺寸
            initCameraParameters();
            //开启预览
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing frees the camera for other apps; nulling it makes the facing button and the
        // permission retry see that no camera is open.
        if (camera != null) {
            //停止预览
            camera.stopPreview();
            //释放镜头
            camera.release();
            //置空
            camera = null;
        }
    }

    @Override
    public void onBackPressed() {
        stopRecord();
        // Removes whatever was written to the output path, finished or partial.
        File file = new File(MP4_PATH);
        if (file.exists()) {
            file.delete();
        }
        super.onBackPressed();
    }

    private void initCameraParameters() {
        Camera.Parameters parameters = camera.getParameters();
        //获取camera的预览尺寸
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // A null size list counts as empty, and then no parameters are changed.
        if ((previewSizes != null ? previewSizes.size() : 0) > 0) {
            //获取最合适的预览尺寸
            Camera.Size previewSize = getOptimalSize(previewSizes, surfaceView.getWidth(), surfaceView.getHeight());
            //设置预览尺寸，需要与屏幕尺寸一致
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            //横竖屏镜头自动调整
            parameters.setRotation(90);
            //给相机设置好参数
            camera.setParameters(parameters);
        }
    }

    /**
     * Sensor sizes are landscape and the view is portrait, so the view's height/width is compared
     * with each size's width/height. For a 1080x1920 view the target is 1.778; 1920x1080 and
     * 1280x720 both differ by 0, and the tie goes to 1920x1080 because its width is 0 away from
     * 1920 against 640. Returns null for an empty list.
     */
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        float targetRatio = (float) height / width;

        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;
        int minH = Integer.MAX_VALUE;

        int targetHeight = height;

        // Prefer the closest aspect ratio; on a tie, the width closest to the target height
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - targetRatio);
            if (diff < minDiff) {
                minH = Math.abs(targetHeight - size.width);
                optimalSize = size;
                minDiff = diff;
            } else if (diff == minDiff) {
                int currentH = Math.abs(targetHeight - size.width);
                if (currentH < minH) {
                    optimalSize = size;
                    minDiff = diff;
                    minH = currentH;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Walks camera ids and switches to the first one whose facing is opposite to the current
     * position; if no id matches, nothing changes.
     */
    private void rotate() {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraPosition == 1) {
                //现在是后置，变更为前置
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    try {
                        cameraPosition = 0;//记录当前摄像头位置
                        //停掉原来摄像头的预览
                        camera.stopPreview();
                        //释放资源
                        camera.release();
                        camera = null;
                        //切换摄像头
                        camera = Camera.open(i);
                        //设置预览为竖屏
                        camera.setDisplayOrientation(90);
                        //通过surfaceview显示取景画面
                        camera.setPreviewDisplay(holder);
                    } catch (Exception e) {
                        // Returns without restarting preview; camera is null if Camera.open was
                        // the step that failed.
                        e.printStackTrace();
                        return;
                    }

                    // Reapplied because the newly opened camera has its own supported preview
                    // sizes.
                    initCameraParameters();
                    //开始预览
                    camera.startPreview();
                    break;
                }
            } else {
                //现在是前置， 变更为后置
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    try {
                        cameraPosition = 1;//记录当前摄像头位置
                        //停掉原来摄像头的预览
                        camera.stopPreview();
                        //释放资源
                        camera.release();
                        camera = null;
                        //切换摄像头
                        camera = Camera.open(i);
                        //设置预览为竖屏
                        camera.setDisplayOrientation(90);
                        //通过surfaceview显示取景画面
                        camera.setPreviewDisplay(holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    initCameraParameters();
                    //开始预览
                    camera.startPreview();
                    break;
                }
            }
        }

    }

    /**
     * Holds the recording timer so onLongClickUp can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private void startRecord() {
        try {
            startTime = System.currentTimeMillis();
            tvTack.setText("");
            ivComplete.setVisibility(View.GONE);
            // The camera must be unlocked before MediaRecorder can use it. The calls below follow
            // MediaRecorder's required order: camera and sources, then profile and output, then
            // prepare before start.
            camera.unlock();
            recorder = new MediaRecorder();
            // Back camera gets 90 and front 270, so the clip plays upright in portrait.
            if (1 == cameraPosition) {
                recorder.setOrientationHint(90);
            } else {
                recorder.setOrientationHint(270);
            }
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            recorder.setOutputFile(MP4_PATH);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds; if any step throws, stopRecord skips the status text.
            isRecord = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isRecord = false;

    private void stopRecord() {
        // endTime is updated even when nothing was recording, so the confirm check always uses the
        // latest stop.
        endTime = System.currentTimeMillis();
        if (isRecord) {
            // For example, a 1500 ms clip gets the too-short text and the confirm icon stays
            // hidden.
            if (endTime - startTime >= 2000) {
                tvTack.setText("视频录制完成");
                ivComplete.setVisibility(View.VISIBLE);
            } else {
                tvTack.setText("视频录制时间太短，请重新录制");
            }
            isRecord = false;
        }
        try {
            // Any exception from these steps is only printed, and the steps after it in this block
            // are skipped.
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            // lock hands the camera back to this app after MediaRecorder used it.
            camera.lock();
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.util_camera_choice) {
            // Checked again because confirm can be tapped without a new stopRecord having run.
            if (endTime - startTime < 2000) {
                Toast.makeText(this, "视频录制时间太短，请重新录制", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("video", "onClick: " + MP4_PATH);
            Intent intent = getIntent();
            intent.putExtra("path", MP4_PATH);
            // -1 is Activity.RESULT_OK; the path goes back in the launching intent under "path".
            setResult(-1, intent);
            finish();
        } else if (id == R.id.util_facing) {
            if (camera != null) {
                // Only switches when a camera is open.
                rotate();
            }
        } else if (id == R.id.util_camera_close) {
            // Same cleanup as back: stop, delete the file, leave.
            stopRecord();
            File file = new File(MP4_PATH);
            if (file.exists()) {
                file.delete();
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop index is unused; the flag means the three permissions are requested at most
        // once more.
        for (int i = 0; i < permissions.length; i++) {
            // Asked once more for this screen while any one of the three is still denied.
            if (!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                permissionRequestRepeated = true;
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        }
        // Opens the camera here when the surface was already created before the camera permission
        // was granted, as long as it is still valid and no camera is open.
        if (camera == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }
}
