/*
 * Helpers for the Camera1 API: one picks the largest preview size from a supported-size list, the
 * other computes the rotation to pass to the camera's display orientation from the lens facing and
 * the screen rotation.
 */
package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

public class PreviewSizeUtil {
    /**
     * Starts from the first entry and switches only to a size that is strictly larger in both
     * width and height, so the result depends on list order. [640x480, 1280x720, 1920x1080] gives
     * 1920x1080; a null or empty list gives null.
     */
    public static Camera.Size getSupportSize(List<Camera.Size> sizeList) {
        if (sizeList == null || sizeList.size() <= 0) return null;
        Camera.Size size = sizeList.get(0);
        if (sizeList.size() > 1) {
            for (Camera.Size s : sizeList) {
                if (s.width > size.width && s.height > size.height) {
                    size = s;
                }
            }
        }
        return size;
    }

    /**
     * 获得摄像头的显示方向
     *
     * @param activity 当前的Activity
     * @param cameraId 摄像头的ID号 （后置/前置）
     * @return 方向（0，90，180，270）
     */
    public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        //初始角度常量
        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { //如果是前置 ，对组后的结果镜像
            // For a front camera the sum is mirrored: sensor orientation 270 with screen rotation
            // 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. For a back camera with orientation
            // 90 and rotation 0 the result is (90-0+360)%360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing  如果是后置，正好相反
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
