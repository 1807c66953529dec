package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PlantDetectAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PlantDetect;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 植物识别结果：拍摄的照片和百度返回的结果列表（名称、百科描述、百科图片）
 */
public class PlantDetectResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_detect_result);
        setTitle("识别结果");
        ImageView ivPhoto = findViewById(R.id.plant_detect_photo);
        ImageViewUtil.displayImage(this, getIntent().getStringExtra("path"), ivPhoto);

        List<PlantDetect> list = getResult(getIntent().getStringExtra("json"));
        // An empty result still gets an adapter below, so the photo stays on screen next to an
        // empty list.
        if (list.isEmpty()) {
            showToast("识别失败");
        }
        RecyclerView recyclerView = findViewById(R.id.plant_detect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlantDetectAdapter(list));
    }

    /**
     * 百度返回的 result 数组；出错时（error_code）没有 result，返回空列表
     */
    private List<PlantDetect> getResult(String json) {
        // Starts empty, so a missing "result", an unparsable reply or a null json all end as an
        // empty list rather than null.
        List<PlantDetect> list = new ArrayList<>();
        try {
            // optJSONArray gives null instead of throwing when the key is absent or not an array.
            JSONArray result = new JSONObject(json).optJSONArray("result");
            if (result != null) {
                list = new Gson().fromJson(result.toString(), new TypeToken<List<PlantDetect>>() {
                }.getType());
            }
        } catch (Exception e) {
            // String.valueOf keeps the log call working when the exception has no message.
            log("植物识别", String.valueOf(e.getMessage()));
        }
        return list;
    }
}
