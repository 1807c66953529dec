package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.adapter.ImageAddAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 可添加、删除、查看的图片（视频、录音）网格：最后一格为添加按钮，未满时显示
 */
public class ImageAddUtil {

    /**
     * Fired when the trailing add cell is tapped.
     */
    public interface OnImageAddListener {
        void onImageAdd();
    }

    private final Activity activity;
    /**
     * This is the same list the adapter shows. getPaths returns it directly, so any change made
     * through that list needs notifyData.
     */
    private final List<String> paths = new ArrayList<>();
    private final ImageAddAdapter adapter;
    private int max = 8;
    private OnImageAddListener onImageAddListener;

    public ImageAddUtil(Activity activity, GridView gridView) {
        this.activity = activity;
        adapter = new ImageAddAdapter(paths);
        adapter.setDel(true);
        adapter.setOnImageDeleteListener(i -> {
            // Ignores an index that is no longer in the list.
            if (i >= 0 && i < paths.size()) {
                paths.remove(i);
                notifyData();
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions at or past the list size belong to the add cell.
            if (position < paths.size()) {
                show(paths.get(position));
            } else if (onImageAddListener != null) {
                onImageAddListener.onImageAdd();
            }
        });
    }

    /**
     * 视频、录音用播放页打开，其他用图片页
     */
    private void show(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        // Extensions are matched case-insensitively. These types open the playback page, and
        // everything else opens the image page.
        boolean media = lower.endsWith(".mp4") || lower.endsWith(".mp3") || lower.endsWith(".amr")
                || lower.endsWith(".aac") || lower.endsWith(".m4a") || lower.endsWith(".wav");
        Intent intent = new Intent(activity, media ? VideoActivity.class : PhotoActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    public void setOnImageAddListener(OnImageAddListener onImageAddListener) {
        this.onImageAddListener = onImageAddListener;
    }

    /**
     * Limits only later additions. Paths already held beyond the new max are kept.
     */
    public void setMax(int max) {
        this.max = max;
        adapter.setMax(max);
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前的文件列表（就是网格使用的列表）
     */
    public List<String> getPaths() {
        return paths;
    }

    /**
     * 替换全部文件
     */
    public void setPaths(List<String> list) {
        // Cleared first so that max applies to the new list alone.
        paths.clear();
        if (list != null) {
            addImages(list);
        }
        notifyData();
    }

    /**
     * Does not refresh the grid, so call notifyData afterwards. Null, empty and over-max paths are
     * dropped silently.
     */
    public void addImage(String path) {
        if (path != null && !path.isEmpty() && paths.size() < max) {
            paths.add(path);
        }
    }

    public void addImages(List<String> list) {
        if (list == null) {
            return;
        }
        for (String path : list) {
            addImage(path);
        }
    }

    public void clean() {
        paths.clear();
        notifyData();
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }
}
