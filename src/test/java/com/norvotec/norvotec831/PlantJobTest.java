package com.norvotec.norvotec831;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.PlantDetectResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Plant recognition from a photo (CameraActivity type 1, as MenuUtil 植物识别 opens it). */
@Config(shadows = JobTestBase.PhotoCamera.class)
public class PlantJobTest extends JobTestBase {

    @Test
    public void photoIsRecognisedAsNoPlant() {
        CameraActivity camera = start(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", 1));
        TextureView preview = camera.findViewById(R.id.camera_texture);
        // The surface callback is invoked by hand because no real surface is ever created;
        // 720×1280 is the preview size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        click(camera, R.id.camera_take_picture);
        // The choice button becomes visible only after the picture has been taken.
        waitUntil(() -> camera.findViewById(R.id.camera_choice).getVisibility() == View.VISIBLE);
        click(camera, R.id.camera_choice);
        Intent result = waitForStarted(camera, PlantDetectResultActivity.class);
        PlantDetectResultActivity screen = start(PlantDetectResultActivity.class, result);
        RecyclerView list = screen.findViewById(R.id.plant_detect_list);
        // Without measure and layout, the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // A photo with no plant in it gives exactly one result, titled 非植物.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("非植物", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plant_detect_item_title)).getText().toString());
    }
}
