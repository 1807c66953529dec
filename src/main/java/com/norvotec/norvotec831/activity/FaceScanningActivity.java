/*
 * Captures a face image from the front camera and sends it to a server to register, verify or
 * replace the user's face, picking the request by the integer extra "type". openCamera attaches a
 * preview callback. The callback lets a frame through only when 500 ms have passed and both
 * canUpload and isNetResult are true. pictureProcessing then turns that frame into a rotated,
 * mirrored JPEG on an io thread and, back on the main thread, calls faceDataUpload, faceCheck or
 * faceCheckChange. Each request callback either stops the preview and schedules a handler message
 * that shows a dialog or finishes the screen, or resets the two flags so a later frame is tried.
 * The camera is released in onPause and reopened in onResume.
 */
package com.norvotec.norvotec831.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.application.XutilsApp;
import com.norvotec.norvotec831.beans.EventFinishEntity;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.utils.XPermissionUtil;
import com.norvotec.norvotec831.view.CircleBarView;
import com.norvotec.norvotec831.view.WaveBallView;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 人脸扫描界面
 */
public class FaceScanningActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    private ImageView title_back;
    private TextureView textureView;
    private TextView tvToast;
    private CircleBarView cbv;
    private WaveBallView waveBall;
    /**
     * Read once in onCreate with a default of 0. It sets the title and picks the request in
     * onNext; the confirm button in showDialog changes it to 0. Values 1 and 3 send no request in
     * onNext.
     */
    private int type;//类型 0人脸数据上传，2人脸验证，4人脸更换验证
    /**
     * Null when the extra is absent. When empty or null, the back button gets no listener; "3"
     * only finishes, and any other value also starts LoginActivity in a cleared task.
     */
    private String back = "";
    /**
     * Main frame gate: the preview callback sets it to false before encoding, and the request
     * callbacks, onError, restartPreview and onResume set it back to true.
     */
    private boolean canUpload = true;
    private Camera camera;
    /**
     * Set by faceExist() to true only when the reply's data object has code 0.
     */
    private boolean faceExist = false;
    private boolean isNetResult = true;//网络返回结果
    /**
     * Non-null while the repeated-failure dialog from jump is up, which stops a second dialog from
     * being stacked on top of it.
     */
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_scanning);
        // Missing extra gives 0, the registration request.
        type = getIntent().getIntExtra("type", 0);
        back = getIntent().getStringExtra("back");
        initView();
        // Permission results come back through onRequestPermissionsResult, which opens the camera
        // once CAMERA is granted.
        XPermissionUtil.initPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // Type 1 and the final else branch set the same title, so only 0 and 4 differ.
        if (type == 0) {
            setTitle("人脸校验");
        } else if (type == 1) {
            setTitle("人脸验证");
        } else if (type == 4) {
            setTitle("人脸数据绑定");
        } else {
            setTitle("人脸验证");
        }
        canUpload = true;
        // If the TextureView already has a surface, the camera opens now; otherwise
        // onSurfaceTextureAvailable opens it later through the listener.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is released on every pause. onResume opens it again when the surface is
        // still available.
        releasedOnPause = camera != null;
        // Passing true also releases the camera and nulls the field, so the null check in
        // openCamera opens a fresh instance on resume; canUpload becomes false here too.
        stopPreview(true);
    }

    /**
     * Set only when onPause actually released an open camera, so the first onResume after onCreate
     * does not open a second time.
     */
    private boolean releasedOnPause;

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only after a real release, and resets canUpload because stopPreview cleared it.
        if (releasedOnPause) {
            releasedOnPause = false;
            canUpload = true;
            // Without an available surface nothing is opened here.
            if (textureView.isAvailable()) {
                openCamera(textureView.getSurfaceTexture());
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is not
        // stopped here but in onPause.
        return true;
    }

    /**
     * Wall-clock time in ms of the last admitted frame; it starts at 0, so the first frame always
     * passes the interval check.
     */
    private long offset;
    /**
     * Preview frames arrive on the main thread, because the camera is opened there. Three gates
     * admit a frame: at least 500 ms since the last capture, canUpload still true, and isNetResult
     * true, meaning the last request has ended. So at most one capture is being encoded
     * or uploaded at a time.
     */
    private Camera.PreviewCallback callback = (data, cam) -> {
        //稍微间隔..
        long timeInterval = System.currentTimeMillis() - offset;
        // Example: last capture at 10,000 ms and a frame at 10,300 ms gives 300, so the frame is
        // dropped; a frame at 10,600 ms passes.
        if (timeInterval < 500) {
            return;
        }
        // Empty or null buffers are skipped without touching canUpload, so the next frame can
        // still be taken.
        if (canUpload && data != null && data.length > 0) {
            // Cleared before any slow work so later frames return early. It is set back to true by
            // the request callbacks, by the encoder's onError, by restartPreview, or by onResume.
            canUpload = false;
            offset = System.currentTimeMillis();
            File direct = null;
            direct = new File(getCacheDir(), "CameraV2");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            // Read per frame because YuvImage needs the exact buffer dimensions, which come from
            // the size picked in initCameraParameters.
            Camera.Size imgSize = cam.getParameters().getPreviewSize();
            // If a request is still in flight, this frame is dropped, but canUpload stays false
            // until that request's callback resets both flags.
            if (isNetResult) {
                // The same cache path is reused for every capture and is the file handed to the
                // request, so the previous image is removed first.
                File file = new File(direct, "face4.jpeg");
                if (file.exists()) {
                    file.delete();
                }
                pictureProcessing(data, new File(direct, "face4.jpeg"), imgSize.width, imgSize.height);
                // Stays false until a request ends without success or the encoding fails. A
                // successful reply stops the preview instead.
                isNetResult = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销 释放
        if (null != handler) {
            // Drops pending delayed messages so the success dialog or finish from a 2 s delay does
            // not run on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (waveBall != null) {
            waveBall.stop();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        // Removes the last captured face image from the cache.
        new File(new File(getCacheDir(), "CameraV2"), "face4.jpeg").delete();
    }

    private void initView() {
        title_back = findViewById(R.id.title_back);
        textureView = findViewById(R.id.face_scanning_view);
        tvToast = findViewById(R.id.face_scanning_toast);
        cbv = findViewById(R.id.face_scanning_progress);
        waveBall = findViewById(R.id.face_scanning_wave);
        waveBall.setShowBehindLine(true);
        // Registered here so onGetMessage receives EventFinishEntity, including the one
        // faceCheckChange posts on success.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(back)) {
            title_back.setOnClickListener(v -> {
                if (!back.equals("3")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);//跳转到登录界面
                }
                finish();
            });
        }
        // Starts the progress ring at zero before any request reports.
        cbv.setProgress(0, 0);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only reached when the surface was not ready in onCreate, since that is the only place
        // the listener is set.
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void openCamera(SurfaceTexture surface) {
        // Guards against double opening, since onCreate, onResume, the surface listener and the
        // permission result can all call this.
        if (camera == null) {
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                // The preview size is chosen to fit the view's current dimensions; see
                // getBestSize.
                initCameraParameters(textureView.getWidth(), textureView.getHeight());
                camera.setPreviewTexture(surface);
                camera.setPreviewCallback(callback);
                camera.startPreview();
            } catch (Exception e) {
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
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
            Camera.Size bestSize = getBestSize(supportedPreviewSizes, width, height);
            parameters.setPreviewSize(bestSize.width, bestSize.height);
        }
        parameters.setJpegQuality(100);
        // Continuous video focus is set only when the device lists it; otherwise the default focus
        // mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // This rotates only the on-screen preview; the frame bytes stay in sensor orientation,
        // which is why pictureProcessing rotates the saved image.
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * Compares each size's height/width with the view's width/height, because preview sizes are
     * listed landscape while the view is portrait. Example: view 1080x1920 gives 0.5625; size
     * 1280x720 gives 720/1280 = 0.5625, a difference of 0, so it wins. On ties the earlier size is
     * kept, and the last list entry is returned only if no difference is below 100.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes, int width, int height) {
        float bestRatio = 100;
        float currentRatio;
        float previewRatio = (float) width / height;
        Camera.Size bestSize;
        bestSize = sizes.get(sizes.size() - 1);
        for (Camera.Size size : sizes) {
            currentRatio = Math.abs(size.height / (float) size.width - previewRatio);
            if (currentRatio < bestRatio) {
                // 当前的比例差小时，记录当前的
                bestRatio = currentRatio;
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Reopens canUpload even when there is no camera, then restarts the preview with the frame
     * callback reattached, because stopPreview removed it; a failure releases the camera.
     */
    private void restartPreview() {
        canUpload = true;
        if (null == camera) {
            return;
        }
        try {
            camera.setPreviewCallback(callback);
            camera.startPreview();
        } catch (Exception e) {
            if (null != camera) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Removes the frame callback before stopping so no frame arrives mid-stop. Passing false keeps
     * the camera open for restartPreview; any exception releases it.
     */
    private void stopPreview(boolean isRelease) {
        canUpload = false;
        try {
            if (null != camera) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                if (isRelease) {
                    camera.release();
                    camera = null;
                }
            }
        } catch (Exception e) {
            if (null != camera) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Count of failed face-check replies; the sixth failure (value 6) opens the rebind dialog, and
     * only its cancel button resets the count to 0.
     */
    private int numAdd = 0;

    /***
     * 人脸数据上传
     */
    private void faceDataUpload(File file) {
        // Sends the user id, a fixed group id and the captured JPEG as the image part.
        HttpParams params = new HttpParams();
        params.put("userId", SPUtil.getId());
        params.put("groupId", "831");
        params.put("img", file);
        tvToast.setText(getString(R.string.registering_hint));
        HttpsUtil.postNew(URLUtil.FACE_DATA_UPLOAD, params, res -> {
            log("人脸注册", res);
            cbv.setProgress(0, 60);
            if (res != null) {
                try {
                    JSONObject result = new JSONObject(res);
                    String code = result.optString("code");
                    String remark = result.optString("remark");
                    // "0000" stops the preview but keeps the camera and, after 2 s, sends handler
                    // message 0, which shows the success dialog; returning here leaves both frame
                    // flags false, so no more captures are sent.
                    if (code.equals("0000")) {
                        tvToast.setText("采集成功");
                        stopPreview(false);
                        cbv.setProgress(60, 40);
                        waveBall.start();
                        handler.sendEmptyMessageDelayed(0, 2000);
                        return;
                    } else {
                        tvToast.setText(remark);
                        isNetResult = true;
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON falls through to the flag reset below, so a
                    // later frame is retried.
                    tvToast.setText("请求失败,正在重新尝试...");
                }
            } else {
                tvToast.setText("请求失败,正在重新尝试...");
            }
            isNetResult = true;
            canUpload = true;
        });
    }

    /***
     * 人脸验证
     */
    private void faceCheck(File file) {
        // A missing file only changes the hint; the request is still sent.
        if (!file.exists()) {
            tvToast.setText("未检测到人脸...");
        }
        HttpParams params = new HttpParams();
        params.put("userId", SPUtil.getId());
        params.put("groupId", "831");
        params.put("img", file);
        HttpsUtil.postNew(URLUtil.FACE_CHECK, params, res -> {
            log("人脸验证", res);
            cbv.setProgress(0, 30);
            if (res != null) {
                try {
                    JSONObject result = new JSONObject(res);
                    String code = result.optString("code");
                    String remark = result.optString("remark");
                    if (code.equals("0000")) {
                        tvToast.setText("验证通过");
                        stopPreview(false);
                        cbv.setProgress(60, 30);
                        waveBall.start();
                        // Message 2, after 2 s, posts FindBookEntity, sets RESULT_OK and finishes.
                        handler.sendEmptyMessageDelayed(2, 2000);
                        return;
                    } else {
                        // Only parsable, non-"0000" replies count; null and malformed replies do
                        // not.
                        numAdd++;
                        tvToast.setText(remark);
                        if (numAdd > 5) {
                            // The server remark becomes the dialog title; further failures call
                            // jump again, but the builder check keeps it to one dialog.
                            jump(remark, "重新绑定人脸", numAdd);
                        }
                        isNetResult = true;
                    }
                } catch (Exception e) {
                    tvToast.setText("请求失败,正在重新尝试...");
                }
            } else {
                tvToast.setText("请求失败,正在重新尝试...");
            }
            isNetResult = true;
            canUpload = true;
        });
    }

    /****
     * 人脸更换验证
     */
    private void faceCheckChange(File file) {
        // Unlike the other two requests, no group id is sent.
        HttpParams params = new HttpParams();
        params.put("userId", SPUtil.getId());
        params.put("img", file);
        HttpsUtil.postNew(URLUtil.CHANGE_FACE, params, res -> {
            log("人脸更换", res);
            cbv.setProgress(0, 30);
            if (res != null) {
                try {
                    JSONObject result = new JSONObject(res);
                    String code = result.optString("code");
                    String remark = result.optString("remark");
                    if (code.equals("0000")) {
                        tvToast.setText("验证通过");
                        stopPreview(false);
                        cbv.setProgress(60, 30);
                        waveBall.start();
                        // This activity is itself subscribed, so the event makes onGetMessage
                        // finish this screen at once, with no handler delay.
                        EventBus.getDefault().post(new EventFinishEntity());
                        return;
                    } else {
                        tvToast.setText(remark);
                        isNetResult = true;
                    }
                } catch (Exception e) {
                    tvToast.setText("请求失败,正在重新尝试...");
                }
            } else {
                tvToast.setText("请求失败,正在重新尝试...");
            }
            isNetResult = true;
            canUpload = true;
        });
    }

    /***
     * 多次验证失败后提示重新绑定人脸
     */
    private void jump(String title, String left, int numAdd) {
        // Only builds and shows a dialog when none is showing; both buttons clear builder so a
        // later failure can show it again.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                builder = null;
                this.numAdd = 0;
            });
            builder.setPositiveButton(left, (dialog, which) -> {
                // Confirm opens OcrIDCardActivity but leaves numAdd as it is.
                startActivity(new Intent(this, OcrIDCardActivity.class));
                dialog.dismiss();
                builder = null;
            });
            AlertDialog mDialog = builder.create();
            mDialog.show();
        }
    }

    /**
     * 是否进行人脸注册
     */
    private void faceExist() {
        // Queries by stored user name and the fixed group id through a multipart call with no
        // files.
        Map<String, String> params = new HashMap<>();
        params.put("userName", SPUtil.getUserName());
        params.put("groupId", "831");
        HttpsUtil.uploadFiles2(URLUtil.FACE_EXIST, params, null, res -> {
            log("人脸验证1", res);
            cbv.setProgress(0, 30);
            if (res != null) {
                try {
                    JSONObject exist = new JSONObject(res).optJSONObject("data");
                    if (exist != null) {
                        faceExist = exist.optInt("code") == 0;
                        // An unregistered user stops the preview and gets message 3, the bind
                        // prompt; a registered user or a failed request only reopens canUpload,
                        // and isNetResult is not touched here.
                        if (!faceExist) {
                            stopPreview(false);
                            tvToast.setText("暂未注册");
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }
                } catch (Exception e) {
                    tvToast.setText("请求失败,正在重新尝试...");
                }
            } else {
                tvToast.setText("请求失败,正在重新尝试...");
            }
            canUpload = true;
        });
    }

    private void showDialog(String message, int msg) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick a button.
        build.setCancelable(false);
        // msg 1 is the bind prompt: cancel closes the screen, and confirm switches to registration
        // (type 0) and restarts the preview on the kept camera.
        if (msg == 1) {
            build.setTitle(message);
            build.setNegativeButton("取消", (dialog, which) -> {
                finish();
            });
            build.setPositiveButton("确认", (dialog, which) -> {
                type = 0;
                tvToast.setText("请对准采集窗口");
                setTitle("人脸信息采集");
                restartPreview();
                dialog.dismiss();
            });
        } else {
            build.setTitle(message);
            build.setPositiveButton("确认", (dialog, which) -> {
                //check 为 2 时提示进行手机号码认证
                if (!TextUtils.isEmpty(SPUtil.getString("check"))) {
                    if (TextUtils.equals("2", SPUtil.getString("check"))) {
                        new AlertDialog.Builder(this).setMessage("还没有进行手机号码认证,认证通过后才能使用本系统").setPositiveButton("确认", (dialog1, which1) -> {
                            startActivity(new Intent(this, PhoneAuthActivity.class));
                            finish();
                        }).setNegativeButton("取消", (dialog12, which12) -> {
                            XutilsApp.exit();
                        }).create().show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            });
        }
        AlertDialog mDialog = build.create();
        mDialog.show();
    }

    /**
     * 人脸验证  人脸数据上传  处理成 Bitmap  保存本地
     */
    private void pictureProcessing(byte[] data, File file, int width, int height) {
        // NV21 bytes become a JPEG through YuvImage, are decoded at ARGB_4444, rotated and
        // mirrored, and are then written as JPEG to the file. Work runs on the io scheduler;
        // results arrive on the main thread. Example: a 640x480 frame is saved as a 480x640
        // portrait image.
        Observable.create((ObservableOnSubscribe<String>) observableEmitter -> {
            File path = file;
            try {
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.ARGB_4444;
                Bitmap bmp = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), option);
                baos.close();

                Matrix matrix = new Matrix();
                // Rotates by -90 degrees, then negates x to mirror the front camera's image;
                // createBitmap applies this and swaps the output width and height.
                matrix.setRotate(0 - 90);
                matrix.postScale(-1, 1);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                // Opened with append false, so any earlier content at the path is overwritten.
                FileOutputStream fos = new FileOutputStream(path, false);
                fos.write(out.toByteArray());
                fos.flush();
                fos.close();
                out.flush();
                out.close();
                rotatedBitmap.recycle();
                // Emits once and never completes; onNext drives the request.
                observableEmitter.onNext("");
                log("人脸上传", "1111");
            } catch (Exception e) {
                // Any encoding or write failure goes to onError, which reopens canUpload and
                // isNetResult.
                observableEmitter.onError(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (file == null) {
                            tvToast.setText("未检测到人脸，请正对摄像头识别");
                        }
                        // Types 1 and 3 send nothing.
                        switch (type) {
                            case 0:
                                //人脸数据上传
                                faceDataUpload(file);
                                break;
                            case 1:
                                break;
                            case 2:
                                //人脸验证
                                faceCheck(file);
                                break;
                            case 3:
                                break;
                            case 4:
                                //人脸更换验证
                                faceCheckChange(file);
                                break;
                        }
                        log("人脸上传", "2222");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An encoding or write failure reopens both gates, so the next frame at
                        // least 500 ms after the last one is tried again.
                        isNetResult = true;
                        canUpload = true;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void login() {
        // Keeps the camera open, starts the wave animation and, after 2 s, sends message 1, which
        // the handler's switch takes with no action.
        stopPreview(false);
        waveBall.start();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /***
     * 消息处理
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                showDialog("人脸校验成功", 0);
                break;
            case 1:
                break;
            case 2:
                EventBus.getDefault().post(new FindBookEntity());
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 3:
                showDialog("暂未绑定人脸数据，是否立即绑定？", 1);
                break;
        }
        return false;
    });

    /**
     * Maps numeric result codes to user-facing text, with several codes sharing one message; any
     * unlisted code yields the generic text with the number appended, for example 999 gives
     * "正在处理，请稍后...(999)".
     */
    private String getMessage(int code) {
        switch (code) {
            case 200001:
                return "面部识别与当前用户不匹配";
            case 200002:
                return "当前人脸已经被注册";
            case 200003:
                return "检测到超过一张人脸";
            case 222201:
            case 222205:
            case 222206:
            case 222302:
                return "请求失败,正在重新尝试";
            case 222202:
                return "请将头像对准采集框内";
            case 222203:
                return "无法解析人脸,请重新尝试";
            case 222301:
            case 222303:
                return "人脸获取失败，请重新尝试";
            case 222207:
                return "未找到匹配的用户";
            case 222304:
                return "图片尺寸太大";
            case 222307:
                return "请勿包含涉黄事物";
            case 222308:
                return "请勿包含政治敏感人物";
            case 222300:
                return "人脸添加失败，请重新尝试";
            case 223105:
                return "该用户已存在";
            case 223106:
                return "人脸信息不存在,请先注册";
            case 223111:
                return "用户组不存在";
            case 223102:
                return "该用户已存在";
            case 223113:
                //人脸遮挡
                return "请勿遮挡脸部";
            case 223114:
                //人脸模糊
                return "请勿晃动摄像头";
            case 223115:
                return "当前光线较暗";

            case 223116:
                return "请将头像对准采集框内";
            case 223120:
                return "请眨下眼";
            case 223121:
                return "请勿遮挡左眼";
            case 223122:
                return "请勿遮挡右眼";
            case 223123:
                return "请勿遮挡左脸";
            case 223124:
                return "请勿遮挡右脸";
            case 223125:
                return "请勿遮挡下巴";
            case 223126:
                return "请勿遮挡鼻子";
            case 223127:
                return "请勿遮挡嘴巴";
            case 223128:
                return "正在清理用户组，请稍后";
            case 223129:
                return "请面向摄像头";
            default:
                return "正在处理，请稍后...(" + code + ")";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventFinishEntity event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When CAMERA permission is granted and the surface exists, the camera is opened. openCamera
        // does nothing if the camera is already open.
        for (int i = 0; i < permissions.length; i++) {
            // Checks the current grant state rather than grantResults; the check repeats once per
            // permission, but the null check in openCamera makes the repeats do nothing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    textureView.isAvailable()) {
                openCamera(textureView.getSurfaceTexture());
            }
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean hasAutoBind) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }
}
