package com.norvotec.norvotec831.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基础类
 */
public abstract class BaseFragment extends Fragment {
}
