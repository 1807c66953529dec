package com.norvotec.norvotec831.work;

import com.norvotec.norvotec831.work.tacha.AddAreaActivity;

/**
 * 添加 / 编辑房屋（房屋踏查区域，type 3）：与场所相同的表单，类型为房屋分类
 */
public class AddHouseAreaActivity extends AddAreaActivity {
}
