/*
 * Shows a portrait camera preview on a TextureView, takes one still photo, saves it as a JPEG to a
 * path fixed when the screen is built, and then either returns that path to the caller or sends it
 * for plant recognition. The camera is opened in onStart, either directly or once the texture
 * becomes available, and released in onStop, so the shared camera field is null while the screen
 * is stopped. A location client started in onCreate fills latitude, longitude and address, which
 * the save step draws as a watermark for every type except 1. isSuccess links the shutter, confirm
 * and close buttons: the background save sets it, and it decides whether close retakes or exits.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.UIActivity;
import com.norvotec.norvotec831.utils.BaiduApiUtil;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机
 */
public class CameraActivity extends UIActivity {
    //1：后置摄像头  0：前置摄像头
    private int cameraPosition = 1;
    private TextureView textureView;
    /**
     * Set to null after each release, so the null checks elsewhere skip a device that has already
     * been freed.
     */
    private Camera camera;
    private ImageView ivOk;
    private ImageView ivTakePhoto;
    /**
     * True once the latest capture was written to path; close clears it to go back to live preview
     * for a retake.
     */
    private boolean isSuccess;
    private boolean permissionRequestRepeated;
    private AMapLocationClient client;
    /**
     * One path per activity instance, made in initView; each new capture overwrites the same file.
     */
    private String path;
    //1、植物识别  2、显示人像轮廓
    private int type;
    /**
     * These stay empty until the location listener runs, so a photo saved earlier passes empty
     * values to the watermark.
     */
    private String latitude = "";
    private String longitude = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Portrait is locked because initCameraParameters always sets the display orientation to
        // 90.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        // Read before initView, which shows the outline overlay and prompt only for type 2 and
        // later chooses between upload and returning the path by type.
        type = getIntent().getIntExtra("type", 0);
        initView();
        location();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When returning from a stop the surface may already exist and its available callback will
        // not fire again, so the camera is opened directly.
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
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
        // Each start shows the shutter and hides confirm, because the camera was released on stop
        // and preview starts fresh.
        ivOk.setVisibility(View.INVISIBLE);
        ivTakePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop because the device is exclusive. onStart reopens
        // it only if the texture is still available or its listener fires.
        stopPreview(true);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The listener stops the client only after a good fix, so it may still be running here and
        // is stopped before being destroyed.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        super.onDestroy();
    }

    private void initView() {
        if (type == 2) {
            findViewById(R.id.camera_people).setVisibility(View.VISIBLE);
            new AlertDialog.Builder(this)
                    .setTitle("提示：")
                    .setMessage("请按照面板轮廓摆好姿势进行拍照！")
                    .setPositiveButton("确认", null)
                    .create().show();
        }
        textureView = findViewById(R.id.camera_texture);
        ivOk = findViewById(R.id.camera_choice);
        ivTakePhoto = findViewById(R.id.camera_take_picture);
        // After a successful capture the preview was only stopped, not released, so close restarts
        // it on the same device for a retake; otherwise close leaves the screen.
        findViewById(R.id.camera_close).setOnClickListener(v -> {
            if (isSuccess) {
                isSuccess = false;
                restartPreview();
                ivOk.setVisibility(View.INVISIBLE);
                ivTakePhoto.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        });
        // Confirm does nothing until a photo is saved. Type 1 sends the file for plant recognition
        // and keeps this screen open; any other type returns the path as the result and finishes.
        ivOk.setOnClickListener(v -> {
            if (isSuccess) {
                if (type == 1) {
                    upload();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        ivTakePhoto.setOnClickListener(v -> {
            if (camera != null) {
                try {
                    // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, callback);
                } catch (Exception e) {
                    showToast("拍摄失败");
                }
            }
        });
        // Exceptions thrown while switching cameras are dropped, leaving whatever state rotate
        // reached.
        findViewById(R.id.camera_facing).setOnClickListener(v -> {
            try {
                rotate();
            } catch (Exception e) {
            }
        });
        // The path is made once here, not per shot, so retakes reuse it.
        path = createPath();
    }

    private void openCamera(SurfaceTexture surface) {
        if (camera == null) {
            try {
                // Always opens camera index 0, the back camera, and resets cameraPosition to match,
                // so the flag follows the opened device after returning to the activity.
                cameraPosition = 1;
                camera = Camera.open(0);
                camera.setPreviewTexture(surface);
                initCameraParameters(textureView.getWidth(), textureView.getHeight());
                camera.startPreview();
            } catch (Exception e) {
                // A non-null camera means opening worked and a later step threw, so the device is
                // released. A null camera means the open itself failed, which is treated as a
                // missing permission and sends the user to settings.
                if (camera != null) {
                    camera.release();
                    camera = null;
                    showToast("打开相机失败");
                } else {
                    go2setting("当前操作需要使用相机权限，请点击“设置”-“权限管理”-打开所需权限。", true);
                }
            }
        }
    }

    private void initCameraParameters(int width, int height) {
        // Saved JPEGs are rotated 90 degrees for the back camera and 270 for the front, and
        // continuous-picture focus is set only on the back camera. The list named pictureSizes
        // holds preview sizes. Both sizes change only when the device reports preview sizes.
        Camera.Parameters cameraParameters = camera.getParameters();
        if (cameraPosition == 1) {
            cameraParameters.setRotation(90);
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            cameraParameters.setRotation(270);
        }
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
        if (pictureSizes != null && pictureSizes.size() > 0) {
            Camera.Size size = getBestSize(pictureSizes, width, height);
            Camera.Size bestPictureSize = getOptimalSize(supportedPictureSizes, width, height);
            cameraParameters.setPreviewSize(size.width, size.height);
            cameraParameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        }
        camera.setDisplayOrientation(90);
        camera.setParameters(cameraParameters);
    }

    /**
     * 根据屏幕的宽和高计算最佳点
     */
    private Camera.Size getBestSize(List<Camera.Size> sizeList, int surfaceWidth, int surfaceHeight) {
        // The camera lists sizes in landscape, so height/width of each size is compared with the
        // view's width/height. The first size with the smallest gap wins, and the last entry is
        // kept only if no gap is below 100. Example: a 1080x1920 view gives 0.5625, and a
        // 1920x1080 preview gives 1080/1920 = 0.5625, a gap of 0, which beats 1280x960 with a gap
        // of 0.1875.
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        //默认选择最后一个尺寸
        Camera.Size bestSize = sizeList.get(sizeList.size() - 1);
        float defaultRatio = 100;
        for (Camera.Size size : sizeList) {
            float currentRatio = Math.abs((float) size.height / size.width - surfaceRatio);
            if (currentRatio < defaultRatio) {
                defaultRatio = currentRatio;
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * 选择宽高比最接近的尺寸，比例相同时选宽度最接近目标高度的
     */
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // The view height/width is compared with each size's width/height. Example: a 1080x1920
        // view gives about 1.778. On equal ratios the size whose width is nearest the view height
        // wins: with height 1920, 1920x1080 (gap 0) beats 3840x2160 (gap 1920). An empty list
        // returns null.
        float targetRatio = (float) height / width;
        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;
        int minWidthDiff = Integer.MAX_VALUE;
        int targetHeight = height;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - targetRatio);
            if (diff < minDiff) {
                minWidthDiff = Math.abs(targetHeight - size.width);
                optimalSize = size;
                minDiff = diff;
            } else if (diff == minDiff) {
                int widthDiff = Math.abs(targetHeight - size.width);
                if (widthDiff < minWidthDiff) {
                    optimalSize = size;
                    minWidthDiff = widthDiff;
                }
            }
        }
        return optimalSize;
    }

    private void restartPreview() {
        // This resumes preview on a camera that was stopped but not released. If that throws, the
        // device is released and cleared, so later presses find no camera.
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

    private void stopPreview(boolean isRelease) {
        // With isRelease false the device stays open for restartPreview; with true it is freed.
        // Any exception still releases the device and clears the field.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                if (isRelease == true) {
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

    private String createPath() {
        String path;
        // The name is the current time in milliseconds with .jpg. It goes in the app's external
        // cache when external storage is mounted, else in internal files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fileFolder = new File(getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
            if (fileFolder.exists()) {
                fileFolder.delete();
            }
            path = getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        } else {//如果SD卡不存在或无法使用，则使用存储内存进行存储
            File fileFolder = new File(getFilesDir() + File.separator + System.currentTimeMillis() + ".jpg");
            if (fileFolder.exists()) {
                fileFolder.delete();
            }
            path = getFilesDir() + File.separator + System.currentTimeMillis() + ".jpg";
        }
        return path;
    }

    /**
     * This runs after capture: it hides the shutter and stops preview without release so the shot
     * stays on screen. It then decodes, processes and writes the file on an io thread and shows
     * confirm or the shutter again on the main thread.
     */
    private Camera.PictureCallback callback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            ivTakePhoto.setVisibility(View.INVISIBLE);
            stopPreview(false);
            Observable.create((ObservableEmitter<Boolean> emitter) -> {
                // isSuccess is set before the result is emitted, so confirm and close read the
                // saved state once confirm appears.
                isSuccess = savePhoto(path, data);
                emitter.onNext(isSuccess);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // If saving fails, only the shutter is shown again so the user can
                            // retry; confirm stays hidden.
                            if (aBoolean != null && aBoolean) {
                                //拍摄成功
                                ivOk.setVisibility(View.VISIBLE);
                            } else {
                                //拍摄失败
                                ivTakePhoto.setVisibility(View.VISIBLE);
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

    private boolean savePhoto(String path, byte[] data) {
        FileOutputStream outputStream = null;
        try {
            Bitmap bitmap = getPicFromBytes(data);
            // Type 1 re-encodes the frame at falling JPEG quality toward 200 KB for upload. Other
            // types draw longitude, latitude and address as a watermark and encode at quality 90.
            // On SDK versions above 29 the bitmap is first turned 90 degrees unless the model name
            // contains the listed string; on 29 and below it is watermarked as decoded.
            data = type == 1 ? compressBitmapToBytes(bitmap) : bitmap2Bytes(Build.VERSION.SDK_INT > 29 ? (Build.MODEL.contains("红米 K30S Ultra")) ? PhotoUtil.addWatermark(this, bitmap, new String[]{longitude, latitude, address}) : PhotoUtil.addWatermark(this, rotate(bitmap, 90), new String[]{longitude, latitude, address}) : PhotoUtil.addWatermark(this, bitmap, new String[]{longitude, latitude, address}));
            outputStream = new FileOutputStream(path);
            outputStream.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in finally so the file handle is freed whether the write worked
            // or not.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Bitmap compressBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        //对图片进行解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        //inJustDecodeBounds值为true时可以获得宽高信息而不用获得真实的Bitmap
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int outWidth = options.outWidth, outHeight = options.outHeight;
        // Zero bounds mean the bytes could not be decoded, so no bitmap is built.
        if (outWidth == 0 || outHeight == 0) {
            return null;
        }
        int reqWidth = 720, reqHeight = 1280;
        // The sample size is the larger whole-number ratio by which the image exceeds 720x1280.
        // Example: 3000x4000 gives a width ratio of 4 and a height ratio of 3, so inSampleSize is
        // 4 and the result is about 750x1000. Images smaller than the target keep a sample size of
        // 1.
        int widthRadio = outWidth / reqWidth, heightRadio = outHeight / reqHeight;
        int inSampleSize = 1;
        //根据宽高的采样率动态计算采样率
        if (widthRadio < heightRadio && heightRadio >= 1) {
            inSampleSize = heightRadio;
        } else if (widthRadio >= heightRadio && widthRadio >= 1) {
            inSampleSize = widthRadio;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 将Byte转成Bitmap
     */
    public static Bitmap getPicFromBytes(byte[] bytes) {
        // This decodes at full size with default options; null input gives null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return null;
    }

    /**
     * 压缩Bitmap并转成Byte
     */
    private byte[] compressBitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 90. While the result is over 200 KB the loop retries at 80,
        // 60, 40 and 20 and then stops, so the last try can still be larger than 200 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bytes = baos.toByteArray();
        int options = 80;
        //保证图片质量
        while (bytes.length > 200 * 1024 && options > 0) {
            baos.reset();//清除baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            bytes = baos.toByteArray();
            options -= 20;
        }
        return bytes;
    }

    /**
     * 将bitmap变成Byte
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // One pass at quality 90 with no size limit; a null bitmap throws here.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    public static final Bitmap rotate(Bitmap bitmap, float angle) {
        // An angle of 0 or a null bitmap returns the input unchanged.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The turn is about the centre; createBitmap fits the turned image into its own bounds, so
        // a 90 degree turn swaps width and height.
        matrix.setRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // matrix表示上面生成的图像的变换
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled when a new bitmap comes back, so callers must use only the
        // returned bitmap.
        if (bitmap != bm) {
            bitmap.recycle();
            bitmap = bm;
        }
        return bitmap;
    }

    private void upload() {
        // A progress dialog shows while the saved file is sent for recognition. The callback
        // closes it, logs the raw JSON and opens the result screen with the path and JSON, leaving
        // this screen open beneath it.
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        BaiduApiUtil.plantDetect(path, json -> {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            log("植物识别", json);
            startActivity(new Intent(this, PlantDetectResultActivity.class)
                    .putExtra("path", path)
                    .putExtra("json", json));
        });
    }

    private void location() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        AMapLocationClient locationClient;
        // If the client cannot be built, location is skipped and the watermark fields stay empty.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            return;
        }
        client = locationClient;
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(aMapLocation -> {
            // A fix with error code 0 fills the fields, is stored in preferences under city, lon
            // and lat, and ends updates. Any other result reuses the last stored values, and the
            // client keeps trying.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                address = aMapLocation.getAddress();
                longitude = aMapLocation.getLongitude() + "";
                latitude = aMapLocation.getLatitude() + "";
                SPUtil.putString("city", aMapLocation.getAddress());
                SPUtil.putString("lon", aMapLocation.getLongitude() + "");
                SPUtil.putString("lat", aMapLocation.getLatitude() + "");
                locationClient.stopLocation();
            } else {
                address = SPUtil.getString("city");
                longitude = SPUtil.getString("lon") + "";
                latitude = SPUtil.getString("lat") + "";
            }
        });
        locationClient.startLocation();
    }

    /**
     * 前后切换
     */
    private void rotate() {
        // This scans camera indices for the first device facing the other way from cameraPosition.
        // It stops and releases the current device, opens that one on the same texture and
        // reapplies parameters. If no camera faces the other way, nothing changes.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // 摄像头的个数
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraPosition == 1) {
                // 代表后置摄像头
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        // The flag is flipped before reconfiguring because initCameraParameters
                        // reads it to choose rotation and focus.
                        cameraPosition = 0;
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        camera = Camera.open(camIdx);
                        camera.setPreviewTexture(textureView.getSurfaceTexture());
                        initCameraParameters(textureView.getWidth(), textureView.getHeight());
                        camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            } else {
                // 代表前置摄像头
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        cameraPosition = 1;
                        camera.stopPreview();//停掉原来摄像头的预览
                        camera.release();//释放资源
                        camera = null;//取消原来摄像头
                        camera = Camera.open(camIdx);//打开当前选中的摄像头
                        camera.setPreviewTexture(textureView.getSurfaceTexture());
                        initCameraParameters(textureView.getWidth(), textureView.getHeight());
                        camera.startPreview();//开始预览
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop runs once per requested permission, but the flag lets only its first pass send
        // a new request.
        for (int i = 0; i < permissions.length; i++) {
            // The request is repeated, at most once for this screen, when any one of the three
            // is still denied.
            if (!permissionRequestRepeated && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                permissionRequestRepeated = true;
                XPermissionUtil.initPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        }
    }
}
