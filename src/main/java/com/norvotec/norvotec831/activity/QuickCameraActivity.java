/*
 * Runs a full-screen back-camera capture screen whose behaviour after a shot depends on the
 * integer "type" extra: 0 also shows an album button and live coordinates, 1 sends the photo for
 * plant detection, and any other value hands the saved file path back to the caller as the
 * activity result. The camera opens in onResume once the TextureView surface exists and is
 * released in onPause. Taking a picture stops the preview, then on an RxJava io thread decodes,
 * downsamples, optionally watermarks and JPEG-compresses the data and writes it under the app's
 * DCIM folder. The fields path and isSuccess carry that file to the OK and cancel buttons, which
 * keep, delete, upload or return it.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.UIActivity;
import com.norvotec.norvotec831.picker.PickerMediaActivity;
import com.norvotec.norvotec831.utils.BaiduApiUtil;
import com.norvotec.norvotec831.utils.PhotoUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class QuickCameraActivity extends UIActivity {

    /**
     * Null while closed; openCamera sets it, and stopPreview(true) and the failure paths release
     * it and set it back to null.
     */
    private Camera camera;
    private TextureView textureView;
    private ImageView ivOk;
    private ImageView ivTakePhoto;
    private ImageView ivCancel;
    private TextView tvLocation;

    /**
     * Read once from the "type" intent extra (default 0); it decides which controls initView shows
     * and what the OK button does.
     */
    private int type;

    /**
     * Absolute path of the app-specific DCIM directory, filled in onCreate after initView; each
     * photo is written there under a millisecond timestamp name.
     */
    private String MEDIA_FILE_URL = "";
    /**
     * Absolute path of the last file written by the picture callback; cancel deletes it, and OK
     * uploads or returns it.
     */
    private String path;
    /**
     * True only after savePhoto succeeded for the current shot; restartPreview clears it, and the
     * OK and cancel buttons do nothing while it is false.
     */
    private boolean isSuccess;
    /**
     * Kept so onDestroy can stop and destroy the client that gps created.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_quick);
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        type = getIntent().getIntExtra("type", 0);
        initView();
        MEDIA_FILE_URL = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases and nulls camera, so this branch normally finds it null and opens it
        // again.
        if (camera != null) {
            restartPreview();
        } else {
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
                        // Returning true lets the TextureView release the SurfaceTexture itself
                        // once it is destroyed.
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
        }
        // Puts the buttons back into the capture state, the same state restartPreview sets.
        ivOk.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.INVISIBLE);
        ivTakePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // Stops the preview and releases the camera, nulling the field so the next onResume opens
        // it fresh.
        stopPreview(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client exists only when type is 0 and its constructor succeeded in gps.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void initView() {
        textureView = findViewById(R.id.camera_texture);
        ivOk = findViewById(R.id.camera_choice);
        ivTakePhoto = findViewById(R.id.camera_take_picture);
        ivCancel = findViewById(R.id.camera_close);
        tvLocation = findViewById(R.id.camera_location);

        // The camera_tack view stays visible only for type 1.
        if (type != 1) {
            findViewById(R.id.camera_tack).setVisibility(View.GONE);
        }

        ImageView ivAlbum = findViewById(R.id.camera_album);
        // Type 0 starts location updates into tvLocation and offers the media picker, opened with
        // type 0 and isSelect false.
        if (type == 0) {
            tvLocation.setText("正在获取位置信息...");
            ivAlbum.setVisibility(View.VISIBLE);
            ivAlbum.setOnClickListener(v -> startActivity(new Intent(this, PickerMediaActivity.class)
                    .putExtra("type", 0)
                    .putExtra("isSelect", false)));
            gps();
        } else {
            ivAlbum.setVisibility(View.GONE);
        }
        // Cancel discards the saved shot by deleting the file at path and returning to live
        // preview; before a successful save it does nothing.
        ivCancel.setOnClickListener(v -> {
            if (isSuccess) {
                File file = new File(path);
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                restartPreview();
            }
        });
        // OK acts on the saved shot: type 0 keeps the file and resumes preview, type 1 sends it
        // for plant detection, and other types return its path with RESULT_OK and close.
        ivOk.setOnClickListener(v -> {
            if (isSuccess) {
                if (type == 0) {
                    showToast("保存成功");
                    restartPreview();
                } else if (type == 1) {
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
                    // Only the JPEG callback is given, so no shutter sound hook or raw data is
                    // handled; any exception from takePicture shows a failure toast.
                    camera.takePicture(null, null, callback);
                } catch (Exception e) {
                    showToast("拍摄失败");
                }
            }
        });
        // camera_close1 just finishes the activity; onPause then releases the camera.
        findViewById(R.id.camera_close1).setOnClickListener(v -> finish());
    }

    private void openCamera(SurfaceTexture surface) {
        // Does nothing if a camera is already held, so a second call cannot open it twice.
        if (camera == null) {
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                camera.setPreviewTexture(surface);
                // Sizes are chosen from the TextureView's current pixel size before the preview
                // starts.
                initCameraParameters(textureView.getWidth(), textureView.getHeight());
                camera.startPreview();
            } catch (Exception e) {
                // A non-null camera means opening worked but a later step failed, so it is
                // released with a toast; a null camera means Camera.open itself threw, which is
                // treated as a missing permission and leads the user toward settings.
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

    private void initCameraParameters(int surfaceWidth, int surfaceHeight) {
        Camera.Parameters parameters = camera.getParameters();
        // setRotation affects the captured JPEG, while setDisplayOrientation below rotates only
        // the on-screen preview.
        parameters.setRotation(90);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // The picture size list is passed to getBestSize under the same check as the preview list.
        if (previewSizes != null && previewSizes.size() > 0) {
            Camera.Size bestPreviewSize = getBestSize(previewSizes, surfaceWidth, surfaceHeight);
            Camera.Size bestPictureSize = getBestSize(pictureSizes, surfaceWidth, surfaceHeight);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        }
        camera.setDisplayOrientation(90);
        // Nothing above takes effect until this call; if the driver rejects a value it throws,
        // which reaches openCamera's catch.
        camera.setParameters(parameters);
    }

    /**
     * Picks the size whose height/width ratio is closest to the surface's w/h, the inversion
     * matching the preview rotated by 90 degrees; only a strictly smaller difference replaces the
     * best, so among equal ratios the earliest entry wins.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes, int w, int h) {
        float bestDifference = 100;
        float difference;
        float targetRadio = (float) w / h;
        int bestIndex = sizes.size() - 1;
        int index = 0;
        for (Camera.Size size : sizes) {
            // Example: a 1080x2160 surface gives a target of 0.5; a 1920x1080 size gives 0.5625,
            // difference 0.0625, and because the start value is 100 the first entry always
            // replaces the initial last-index choice.
            difference = Math.abs((float) size.height / (float) size.width - targetRadio);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestIndex = index;
            }
            index++;
        }
        return sizes.get(bestIndex);
    }

    /**
     * Resets the shot state and shows the shutter button even with no camera; if startPreview
     * throws, the camera is released so onResume reopens it.
     */
    private void restartPreview() {
        isSuccess = false;
        ivOk.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.INVISIBLE);
        ivTakePhoto.setVisibility(View.VISIBLE);
        if (camera == null) return;
        try {
            camera.startPreview();
        } catch (Exception e) {
            camera.release();
            camera = null;
        }
    }

    /**
     * isRelease false (after a shot) keeps the camera so restartPreview can resume it; true
     * (onPause) also releases it, and any failure releases it regardless.
     */
    private void stopPreview(boolean isRelease) {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                if (isRelease) {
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

    /**
     * Called on the io thread from the picture callback; adds a watermark for every type except 1,
     * writes the re-encoded JPEG to path, and returns true only when the write finished, while any
     * exception is printed and yields false.
     */
    private boolean savePhoto(String path, byte[] bytes) {
        FileOutputStream fos = null;
        Bitmap bitmap;
        try {
            bitmap = compressBitmap(bytes);
            byte[] bytes1;
            if (type != 1) {
                bytes1 = compressBitmapToBytes(PhotoUtil.addWatermark(this, bitmap));
            } else {
                bytes1 = compressBitmapToBytes(bitmap);
            }
            fos = new FileOutputStream(path);
            fos.write(bytes1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads only the dimensions first, then decodes with a sample size that brings the image near
     * 720x1280; example: 3024x4032 gives widthRatio 4 and heightRatio 3, so inSampleSize 4 and a
     * 756x1008 bitmap. Null data or zero bounds return null.
     */
    private Bitmap compressBitmap(byte[] bytes) {
        if (bytes != null) {
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, mOptions);
            if (mOptions.outWidth != 0 && mOptions.outHeight != 0) {
                int widthRatio = mOptions.outWidth / 720;
                int heightRatio = mOptions.outHeight / 1280;
                int mRatio = 1;
                // The larger integer ratio wins; when both are 0 (image under 720x1280) the size
                // stays 1, and BitmapFactory rounds other values down to a power of two, so 3
                // samples as 2.
                if (widthRatio < heightRatio && heightRatio >= 1) {
                    mRatio = heightRatio;
                } else if (widthRatio >= heightRatio && widthRatio >= 1) {
                    mRatio = widthRatio;
                }
                mOptions.inJustDecodeBounds = false;
                mOptions.inSampleSize = mRatio;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, mOptions);
            }
        }
        return null;
    }

    /**
     * Encodes at JPEG quality 80, then while the result exceeds 200 KB re-encodes and lowers
     * quality by 20 after each pass; the loop tries 80, 60, 40 and 20, then stops at 0 whatever
     * the size. A null bitmap returns null.
     */
    private byte[] compressBitmapToBytes(Bitmap mBitmap) {
        if (mBitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 80;
        mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] bytes = output.toByteArray();
        int maxLength = 1024 * 200;
        while (bytes.length > maxLength && quality > 0) {
            output.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            bytes = output.toByteArray();
            quality -= 20;
        }
        return bytes;
    }

    /**
     * Shows a progress dialog, sends the file at path to BaiduApiUtil.plantDetect, and in its
     * callback closes the dialog, logs the result and opens PlantDetectResultActivity with the
     * path and the returned json.
     */
    private void upload() {
        ProgressDialog progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        BaiduApiUtil.plantDetect(path, jsonObject -> {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            log("植物识别", jsonObject);
            startActivity(new Intent(this, PlantDetectResultActivity.class)
                    .putExtra("path", path)
                    .putExtra("json", jsonObject));
        });
    }

    /**
     * Receives the JPEG bytes from takePicture; the lambda's camera parameter shadows the field,
     * and stopPreview(false) works on the field, stopping the preview without releasing it.
     */
    private Camera.PictureCallback callback = (data, camera) -> {
        ivTakePhoto.setVisibility(View.INVISIBLE);
        stopPreview(false);
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            File file = new File(MEDIA_FILE_URL);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            }
            // The directory is created first if missing, and the file name is the current time in
            // milliseconds plus ".jpg".
            File file1 = new File(file, System.currentTimeMillis() + ".jpg");
            // path and isSuccess are written here on the io thread and read later by the button
            // listeners on the main thread.
            path = file1.getAbsolutePath();
            isSuccess = savePhoto(path, data);
            emitter.onNext(isSuccess);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean b) {
                // Success shows OK and cancel; failure brings back only the shutter button.
                if (b != null && b) {
                    ivOk.setVisibility(View.VISIBLE);
                    ivCancel.setVisibility(View.VISIBLE);
                } else {
                    ivTakePhoto.setVisibility(View.VISIBLE);
                }
            }

            // Errors from the io work are dropped here; savePhoto catches its own exceptions, so a
            // failed save arrives as false instead.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    };

    /**
     * Builds a sign-in purpose, device-sensor location request and writes each reported longitude
     * and latitude into tvLocation.
     */
    private void gps() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        AMapLocationClient client;
        // If the client constructor throws, the label shows a failure message and no client is
        // stored.
        try {
            client = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            tvLocation.setText("定位失败");
            return;
        }
        locationClient = client;
        client.setLocationOption(option);
        client.setLocationListener(aMapLocation -> {
            // Null results are ignored, so the label keeps its previous text.
            if (aMapLocation != null) {
                String w = "经度：" + aMapLocation.getLongitude() + " 纬度：" + aMapLocation.getLatitude();
                tvLocation.setText(w);
            }
        });
        client.stopLocation();
        client.startLocation();
    }

}
