package com.norvotec.norvotec831;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.FileSelectActivity;
import com.norvotec.norvotec831.activity.FileShowActivity;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.activity.VideoRecordActivity;
import com.norvotec.norvotec831.picker.PickerMediaActivity;
import com.norvotec.norvotec831.utils.URLUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera (types 0, 2), video recorder, local media and file pickers, photo viewer, video player, file preview. */
@Config(shadows = JobTestBase.PhotoCamera.class)
public class MediaJobTest extends JobTestBase {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void cameraTakesWatermarkedPhoto() {
        CameraActivity plain = start(CameraActivity.class, intent(CameraActivity.class).putExtra("type", 0));
        assertEquals(View.GONE, plain.findViewById(R.id.camera_people).getVisibility());
        CameraActivity camera = start(CameraActivity.class, intent(CameraActivity.class).putExtra("type", 2));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_people).getVisibility());
        TextureView preview = camera.findViewById(R.id.camera_texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        click(camera, R.id.camera_take_picture);
        waitUntil(() -> camera.findViewById(R.id.camera_choice).getVisibility() == View.VISIBLE);
        click(camera, R.id.camera_choice);
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void deniedPermissionsAreAskedOnceMore() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity camera = start(CameraActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(camera).getLastRequestedPermission();
        int[] denied = new int[first.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        camera.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(camera).getLastRequestedPermission();
        assertNotSame(first, again);
        camera.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, denied);
        assertSame(again, shadowOf(camera).getLastRequestedPermission());
    }

    @Test
    public void recordedClipIsReturned() throws Exception {
        VideoRecordActivity recorder = start(VideoRecordActivity.class);
        recorder.surfaceCreated(((android.view.SurfaceView) recorder.findViewById(R.id.util_texture)).getHolder());
        View bar = recorder.findViewById(R.id.util_camera_progress);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("视频录制时间太短，请重新录制", text(recorder, R.id.util_camera_tack));

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(2100);
        Files.write(new File(URLUtil.MP4_URL).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        click(recorder, R.id.util_camera_choice);
        assertEquals(URLUtil.MP4_URL, shadowOf(recorder).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void pickersAndPhotoViewer() throws Exception {
        File dcim = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
        File photo = new File(dcim, "a.jpg");
        Files.copy(new File(photo("a.jpg")).toPath(), photo.toPath());
        Files.write(new File(dcim, "b.mp4").toPath(), new byte[8]);
        PickerMediaActivity picker = start(PickerMediaActivity.class);
        click(picker, R.id.bt_sure);
        assertEquals("请选择至少一个文件", waitForToast());
        RecyclerView grid = list(picker, R.id.refreshLayout);
        assertEquals(1, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.picker_photo_grid_item_img).performClick();
        click(picker, R.id.bt_sure);
        assertEquals(photo.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("data").get(0));

        PhotoActivity viewer = start(PhotoActivity.class, intent(PhotoActivity.class).putExtra("path", photo.getAbsolutePath()));
        PhotoView photoView = viewer.findViewById(R.id.photo);
        waitUntil(() -> photoView.getDrawable() != null);

        MediaIndex.files.add(new File(dcim, "b.mp4"));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaIndex());
        FileSelectActivity files = start(FileSelectActivity.class);
        RecyclerView list = files.findViewById(R.id.file_select_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(new File(dcim, "b.mp4").getAbsolutePath(), shadowOf(files).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void videoPlayerAndFilePreview() {
        VideoActivity video = start(VideoActivity.class, intent(VideoActivity.class).putExtra("path", "files/a.mp4"));
        assertEquals(URLUtil.FILE_WEB_ADDRESS + "files/a.mp4", ((JzvdStd) video.findViewById(R.id.videoView)).jzDataSource.getCurrentUrl());
        VideoActivity empty = start(VideoActivity.class, intent(VideoActivity.class).putExtra("path", "null"));
        assertEquals("当前视频链接无法播放", waitForToast());
        assertTrue(empty.isFinishing());

        FileShowActivity show = start(FileShowActivity.class, intent(FileShowActivity.class)
                .putExtra("title", "工作视频").putExtra("url", backend.url() + "files/b.mp4"));
        assertEquals("工作视频", show.getTitle().toString());
        assertEquals(View.VISIBLE, show.player.getVisibility());
        start(FileShowActivity.class, intent(FileShowActivity.class).putExtra("title", "表格").putExtra("url", backend.url() + "files/c.xls"));
        assertEquals("暂不支持文件预览", waitForToast());
    }

    /** The device's media index (MediaStore): one row per file it has indexed. */
    public static class MediaIndex extends android.content.ContentProvider {
        static final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (java.io.File file : files) {
                cursor.addRow(new Object[]{file.getAbsolutePath(), String.valueOf(file.length()), file.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
