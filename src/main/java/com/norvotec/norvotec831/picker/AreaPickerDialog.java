package com.norvotec.norvotec831.picker;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区逐级选择：省、市、区县……每级一个列表，选到没有下级或到指定级数为止，
 * 回调选中的完整地址（各级名称相连）和最后一级的地区 id。
 * 地区数据为地区接口返回的 data：[{id, area, nextAreas: [...]}, ...]。
 */
public class AreaPickerDialog {

    private final Activity activity;
    private OnAreaPickListener onAreaPickListener;

    public AreaPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnAreaPickListener(OnAreaPickListener onAreaPickListener) {
        this.onAreaPickListener = onAreaPickListener;
    }

    /**
     * 显示第一级
     *
     * @param areaJson 地区树的 json 字符串
     * @param title    对话框标题
     * @param level    最多选几级
     */
    public void getAddress(String areaJson, String title, int level) {
        try {
            show(new JSONArray(areaJson), title, level, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void show(JSONArray areas, String title, int level, String address) {
        if (areas.length() == 0) {
            return;
        }
        String[] names = new String[areas.length()];
        for (int i = 0; i < areas.length(); i++) {
            names[i] = areas.optJSONObject(i).optString("area");
        }
        new AlertDialog.Builder(activity).setTitle(title + address).setItems(names, (dialog, which) -> {
            JSONObject area = areas.optJSONObject(which);
            String picked = address + names[which];
            JSONArray next = area.optJSONArray("nextAreas");
            if (level > 1 && next != null && next.length() > 0) {
                show(next, title, level - 1, picked);
            } else if (onAreaPickListener != null) {
                onAreaPickListener.onAreaPick(picked, area.optInt("id"));
            }
        }).create().show();
    }

    public interface OnAreaPickListener {
        void onAreaPick(String address, int areaId);
    }
}
