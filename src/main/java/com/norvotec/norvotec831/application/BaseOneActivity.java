package com.norvotec.norvotec831.application;

import com.farsunset.cim.sdk.android.CIMEventListener;

/**
 * 无权限流程的 Activity 基础类（引导页）
 */
public abstract class BaseOneActivity extends UINoActivity implements CIMEventListener {
}
