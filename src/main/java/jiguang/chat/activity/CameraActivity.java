/*
 * Shows a live preview from camera 0 on a TextureView, takes one still photo and returns the saved
 * file's path to the caller. The camera is opened in onResume once the surface exists and released
 * in onPause. The shutter calls takePicture; the JPEG callback stops the preview and saves the
 * bytes on an IO thread, then shows the confirm button. Close either discards the photo and
 * restarts the preview, or finishes. Confirm returns the path under result code 99. If opening
 * fails, a dialog offers the app's system settings page.
 */
package jiguang.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.utils.photovideo.takevideo.utils.FileUtils;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    private TextureView textureView;
    private FrameLayout flTakePhoto;
    private ImageView ivOk;
    private Camera camera;
    /**
     * Set only after a save succeeds; while it is null, confirm finishes without setting a result.
     */
    private String photoPath;
    /**
     * True while a saved photo is on screen; it makes close go back to the preview instead of
     * leaving.
     */
    private boolean isTakePhoto;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from onPause the surface may already exist, and the available callback
        // would not fire again, so the camera is opened directly.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Releasing in onPause frees the camera for other apps; onResume reopens it because camera
        // is then null.
        stopPreview(true);
        super.onPause();
    }

    private void initView() {
        flTakePhoto = findViewById(R.id.mProgressbar);
        flTakePhoto.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ivOk = findViewById(R.id.iv_choice);
        ivOk.setOnClickListener(this);
        ivOk.setVisibility(View.INVISIBLE);
        textureView = findViewById(R.id.mTextureView);
    }

    private void openCamera(SurfaceTexture surfaceTexture) {
        // The null check stops the camera from being opened twice; a failed open or setup lands in
        // the catch below.
        if (camera == null) {
            try {
                camera = Camera.open(0);
                // Turns the preview 90 degrees for a portrait screen; setRotation in
                // initCameraParameters does the same for the saved picture.
                camera.setDisplayOrientation(90);
                camera.setPreviewTexture(surfaceTexture);
                initCameraParameters(textureView.getWidth(), textureView.getHeight());
                camera.startPreview();
            } catch (Exception e) {
                // Releases a half-opened camera so camera is null again and a later onResume can
                // retry.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                String text = "当前操作需要使用相机权限，请点击“设置”-“权限管理”-打开所需权限。";
                showDialog(text);
            }
        }
    }

    private void initCameraParameters(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(90);
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (supportedSizes != null && supportedSizes.size() > 0) {
            Camera.Size size0 = getOptimalSize(supportedSizes, width, height);
            Camera.Size size1 = getOptimalSize(pictureSizes, width, height);
            parameters.setPreviewSize(size0.width, size0.height);
            parameters.setPictureSize(size1.width, size1.height);
        }
        camera.setParameters(parameters);
    }

    // Closest aspect ratio wins; on a tie, the size whose width is nearest the target height.
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // The preview is turned 90 degrees, so each size's width/height is compared with the
        // view's height/width. Example: a 1080x1920 view gives 1.778; 1920x1080 and 1280x720 both
        // differ by 0, and the tie rule picks 1920x1080 because |1920-1920| = 0 beats 640.
        float targetRatio = (float) height / width;
        Camera.Size optimalSize = null;
        float minRatioDiff = Float.MAX_VALUE;
        int minHeightDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratioDiff = Math.abs((float) size.width / size.height - targetRatio);
            if (ratioDiff < minRatioDiff) {
                // A strictly closer ratio also resets the tie-break baseline to this size's
                // distance.
                minHeightDiff = Math.abs(height - size.width);
                optimalSize = size;
                minRatioDiff = ratioDiff;
                continue;
            }
            if (ratioDiff == minRatioDiff) {
                int heightDiff = Math.abs(height - size.width);
                if (heightDiff < minHeightDiff) {
                    optimalSize = size;
                    minRatioDiff = ratioDiff;
                    minHeightDiff = heightDiff;
                }
            }
        }
        // Null only when sizes is empty.
        return optimalSize;
    }

    /**
     * Used after a shot is discarded: stopPreview(false) kept the camera open, so only the preview
     * needs restarting. On failure the camera is released, and the shutter does nothing until
     * onResume reopens it.
     */
    private void restartPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
        } catch (Exception e) {
            camera.release();
            camera = null;
        }
    }

    /**
     * false keeps the camera open for restartPreview after a shot; true, from onPause, also frees
     * it. An exception releases the camera either way.
     */
    private void stopPreview(boolean releaseCamera) {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                if (releaseCamera) {
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mProgressbar) {//拍照
            if (camera != null) {
                try {
                    // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                    // Any exception from takePicture shows a short failure toast instead.
                    camera.takePicture(null, null, callback);
                } catch (Exception e) {
                    Toast.makeText(context, "拍摄失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.iv_close) {
            // With a photo showing, close returns to the live preview; the saved file and
            // photoPath are left as they are.
            if (isTakePhoto) {
                isTakePhoto = false;
                restartPreview();
                ivOk.setVisibility(View.GONE);
                flTakePhoto.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } else if (id == R.id.iv_choice) {//选择图片
            // The extra take_photo carries the saved path under result code 99; without a photo
            // the activity just finishes.
            if (photoPath != null) {
                Intent intent = new Intent();
                intent.putExtra("take_photo", photoPath);
                setResult(99, intent);
            }
            finish();
        }
    }

    private Camera.PictureCallback callback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Hiding the shutter blocks a second capture while the save runs.
            flTakePhoto.setVisibility(View.GONE);
            // Keeps the camera open so close can restart the preview without reopening it.
            stopPreview(false);
            Observable.create((ObservableEmitter<Boolean> emitter) -> {
                if (!emitter.isDisposed()) {
                    String filePath = FileUtils.getUploadPhotoFile(context);//图片路径
                    // Runs on the IO thread; the result also sets isTakePhoto, so close knows a
                    // photo is showing.
                    isTakePhoto = FileUtils.savePhoto(filePath, data, false);//保存图片
                    if (isTakePhoto) {
                        photoPath = filePath;
                    }
                    emitter.onNext(isTakePhoto);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean isTakePhoto) {
                            // Success shows the confirm button; failure brings the shutter back
                            // for another try.
                            if (isTakePhoto != null && isTakePhoto) {
                                ivOk.setVisibility(View.VISIBLE);
                            } else {
                                flTakePhoto.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    };

    private void showDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(text);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                // Opens this app's details page in system settings. When the user returns,
                // onResume retries the camera because camera is still null.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }
        });
        // Cancelling leaves the screen, since the camera could not be opened.
        builder.setNegativeButton("取消", (dialog1, name) -> CameraActivity.this.finish());
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only after show(), so the colours are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFF3391E8);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFFFF0000);
    }
}
