package com.norvotec.norvotec831.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvotec.norvotec831.utils.ToastUtil;

import org.xutils.x;

/**
 * Fragment 基础类：布局和控件由 xUtils 注入（@ContentView、@ViewInject），
 * 页面第一次对用户可见时调用 lazyLoad 加载数据（视图重建后再次加载）
 */
public abstract class BaseXuFragment extends Fragment {

    /**
     * isViewCreated holds between onCreateView and onDestroyView; isLoaded means lazyLoad already
     * ran for this view.
     */
    private boolean isViewCreated;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment has a view or is resumed; in that case onResume
        // does the load instead.
        if (isResumed()) {
            load();
        }
    }

    private void load() {
        // All three are needed: a view to fill, the page visible, and no earlier load for this
        // view.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 页面第一次可见时加载数据
     */
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both lets a rebuilt view load again.
        isViewCreated = false;
        isLoaded = false;
    }

    protected void showToast(String content) {
        ToastUtil.shortToast(getActivity(), content);
    }
}
