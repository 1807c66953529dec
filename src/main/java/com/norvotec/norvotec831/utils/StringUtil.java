package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvotec.norvotec831.beans.StatusEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串与代码值转换
 */
public class StringUtil {

    // 婚姻状况（marriage），默认 "3"
    private static final String[] HUN_YIN = {"未婚", "已婚", "离异", "其他"};
    // 身体状况（healthState），默认 "7"
    private static final String[] SHEN_TI = {"健康", "良好", "一般", "较差", "患慢性病", "患传染病", "残疾", "其他"};
    // 就业情况（jobInfo），默认 "9"
    private static final String[] JIU_YE = {"固定工作", "临时工作", "个体经营", "务农", "自主创业", "在校学生", "退休", "无业", "失业", "其他"};
    // 月收入（income），默认 "8"
    private static final String[] YUE_SHOU_RU = {"无收入", "1000元以下", "1000-2000元", "2000-3000元", "3000-4000元",
            "4000-5000元", "5000-8000元", "8000元以上", "不详"};
    // 家庭情况（family，多选，编号用逗号连接）
    private static final String[] HOME = {"与父母同住", "与配偶同住", "与子女同住", "独居", "其他"};
    // 文化程度
    private static final String[] EDU = {"文盲", "小学", "初中", "高中", "中专", "大专", "本科", "研究生及以上"};
    // 政治面貌
    private static final String[] ZZMM = {"群众", "共青团员", "中共党员", "民主党派", "其他"};
    // 戒毒阶段（personType）
    private static final String[] PEOPLE_TYPE = {"社区戒毒一期", "社区戒毒二期", "社区戒毒三期", "社区康复一期", "社区康复二期", "社区康复三期",
            "戒断三年未复吸", "强戒人员", "看守羁押人员", "服刑人员", "行政拘留人员", "社会面有吸毒史人员", "精神异常人员", "出国出境人员",
            "因其他原因终止的人员", "死亡人员", "自愿戒毒人员", "社区戒毒上传决定书", "社区康复上传决定书", "逮捕人员", "刑事拘留", "因其他原因中止的人员",
            "查获登记人员", "脱失脱管人员"};
    // 变更原因（changeRemark 为下标）
    private static final String[] CHANGE = {"户籍迁移", "现住址变更", "自愿戒毒", "务工，就业", "就学"};
    // 智能预警各项标题（"1"~"10"）
    private static final String[] YU_JING = {"月度新增", "严重违法失信", "超期未报到", "强制戒毒离所", "到期未戒除",
            "未签到", "尿检", "家访超期", "毛发检测", "需要帮助"};
    // 协同进度（status 1~6）
    private static final String[] XIE_TONG_STATUS = {"待审批", "待确认", "进行中", "已逾期", "已完成", "已拒绝"};
    // 协同类型（type 1~3）
    private static final String[] XIE_TONG_TYPE = {"线索核查", "联合行动", "其他协同"};
    // 污水检测任务状态（state 1~5）
    private static final String[] TASK_STATE = {"待分配", "待采集", "检测中", "已超时", "已结束"};
    // 检测结果（1~3）
    private static final String[] TEST_RESULT = {"正常", "较高", "偏高"};
    // 检测类型（1 常规，2 溯源）
    private static final String[] TEST_TYPE = {"常规检测", "溯源检测"};
    // 采样方式（3 连续采样，以截止时间计）
    private static final String[] SAMPLE_TYPE = {"瞬时采样", "定时采样", "连续采样"};
    // 管口类型
    private static final String[] NOZZLE_TYPE = {"污水处理厂进水口", "管网节点", "排放口", "其他"};
    // 风险等级编码与文字，顺序与新增季度评估一致
    private static final String[] FXDL_CODE = {"A", "B", "C", "D", "E", "M", "F", "G", "H", "I", "J", "K", "N", "O", "L"};
    /**
     * FXDL matches FXDL_CODE by index, so both arrays must keep the same length and order.
     */
    private static final String[] FXDL = {
            "拒绝接受社区戒毒、 因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的、社区康复协议或者超期未报到的",
            "因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的",
            "有精神障碍诊断或有精神异常、行为失控表现或曾有上访经历的",
            "有因吸毒引发肇事肇祸前科或扬言报复他人、报复社会的",
            "其他具有现实社会危害性,或者有肇事肇祸可能,需要纳入高风险类管控的",
            "严重违反协议",
            "正在执行社区戒毒、社区康复措施的",
            "怀孕、正在哺乳自己婴儿的妇女等特殊情形暂时无法收押、收戒的",
            "强制隔离戒毒期间所外就医的",
            "自愿戒毒出院后发现复吸的",
            "解除强制隔离戒毒出所未满三年且未被责令社区康复的",
            "其他存在潜在社会危害性,需要纳入中风险类管控的",
            "正处于期满解除三年以内的",
            "处于期满解除三年以外的",
            "低风险类型"
    };

    // 高德 Web 服务 key（静态地图）
    private static final String AMAP_WEB_KEY = "";

    /**
     * 版本检查地址：用户（"0"）与工作人员使用不同的安装包
     */
    public static String getVersion(String type) {
        // Any type other than "0", including null, gets the staff package address.
        return LoginHelper.getHostUrl() + ("0".equals(type) ? URLUtil.VERSION_DRUG : URLUtil.VERSION_WORK);
    }

    /**
     * 按编号取文字，编号从 start 开始；无效编号返回 def
     */
    private static String text(String[] texts, String code, int start, String def) {
        // The code is trimmed, and the index is code minus start; for example, YU_JING with start
        // 1 maps "3" to 超期未报到. Non-numeric and out-of-range codes return def.
        if (TextUtils.isEmpty(code)) {
            return def;
        }
        try {
            int i = Integer.parseInt(code.trim()) - start;
            if (i >= 0 && i < texts.length) {
                return texts[i];
            }
        } catch (NumberFormatException ignored) {
        }
        return def;
    }

    /**
     * 编号从 start 开始的选项列表
     */
    private static ArrayList<StatusEntity> list(String[] texts, int start) {
        // Each code is index plus start, so with start 1 the codes run from "1" to n, matching
        // text() called with the same start.
        ArrayList<StatusEntity> list = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            list.add(new StatusEntity(String.valueOf(i + start), texts[i]));
        }
        return list;
    }

    /**
     * 为空时返回默认值
     */
    public static String getDev(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * 逗号连接
     */
    public static String getListToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * 逗号连接
     */
    public static String listToString(List<String> list) {
        return getListToString(list);
    }

    /**
     * 取字段文字，对象为空、字段不存在或为 null 时返回默认值
     */
    public static String getJsonStr(JSONObject object, String key, String def) {
        // Null is checked first because optString would turn a JSON null into the text "null".
        if (object == null || !object.has(key) || object.isNull(key)) {
            return def;
        }
        return object.optString(key, def);
    }

    /**
     * 角标数量：空或 0 时隐藏，超过 99 显示 99+
     */
    public static void showNum(String num, TextView textView) {
        // Null, non-numeric, zero and negative input all leave the badge hidden. For example,
        // "150" shows "99+".
        int count = 0;
        try {
            count = Integer.parseInt(num.trim());
        } catch (Exception ignored) {
        }
        if (count <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * 地址中的文件名
     */
    public static String getFileNme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Drops the query, then keeps the part after the last '/'. For example, "a/b/c.jpg?x=1"
        // gives "c.jpg". Without a '/', the whole string is kept.
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 去掉时间末尾的毫秒，如 "2021-03-01 10:00:00.0"
     */
    public static String delPoint(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Cuts at the first '.' anywhere in the text, so "10:00:00.0" becomes "10:00:00".
        int point = time.indexOf('.');
        return point >= 0 ? time.substring(0, point) : time;
    }

    /**
     * 金额：非负，最多两位小数
     */
    public static boolean judgeMoney(String money) {
        // Accepts "0", "12" and "0.5". Rejects "01", "1.", "-1" and values with three decimal
        // places.
        return !TextUtils.isEmpty(money) && money.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    }

    /**
     * 文本为空时提示，返回 true 表示需要中断
     */
    public static boolean jumpText(TextView textView, String msg) {
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            ToastUtil.shortToast(textView.getContext(), msg);
            return true;
        }
        return false;
    }

    /**
     * 输入为空时提示并定位到输入框，返回 true 表示需要中断
     */
    public static boolean jumpEdit(EditText editText, String msg) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.shortToast(editText.getContext(), msg);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 通知媒体库按路径重新扫描，已删除的文件随之移出媒体库
     */
    public static void updateFileFromDatabase(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * 位置消息的静态地图图片（高德静态地图）。服务地址可由设置 work/amap 改为别处（以 "/" 结尾）
     */
    public static String imgMapUrl(String lat, String lon) {
        // The host must end with "/", because "v3/staticmap" is appended directly.
        String host = com.norvotec.norvotec831.application.XutilsApp.instance()
                .getSharedPreferences("work", Context.MODE_PRIVATE).getString("amap", "https://restapi.amap.com/");
        // Longitude goes before latitude in both location and markers.
        return host + "v3/staticmap?location=" + lon + "," + lat
                + "&zoom=15&size=400*240&markers=mid,,A:" + lon + "," + lat + "&key=" + AMAP_WEB_KEY;
    }

    public static String getSex(String sex) {
        // Any other value, including null, gives "".
        if ("0".equals(sex)) {
            return "男";
        } else if ("1".equals(sex)) {
            return "女";
        }
        return "";
    }

    public static String getEdu(String code) {
        return text(EDU, code, 0, "");
    }

    /**
     * 政治面貌
     */
    public static String getZZmm(String code) {
        return text(ZZMM, code, 0, "");
    }

    public static ArrayList<StatusEntity> getHunYin() {
        return list(HUN_YIN, 0);
    }

    /**
     * code is a 0-based index and must be 0 to 3; any other value throws.
     */
    public static String getHunYinText(int code) {
        return HUN_YIN[code];
    }

    public static ArrayList<StatusEntity> getShenTi() {
        return list(SHEN_TI, 0);
    }

    /**
     * code must be 0 to 7.
     */
    public static String getShenTiTextArray(int code) {
        return SHEN_TI[code];
    }

    public static ArrayList<StatusEntity> getJiuYe() {
        return list(JIU_YE, 0);
    }

    /**
     * code must be 0 to 9.
     */
    public static String geJiuYeTextArray(int code) {
        return JIU_YE[code];
    }

    public static ArrayList<StatusEntity> getYueShouRu() {
        return list(YUE_SHOU_RU, 0);
    }

    /**
     * code must be 0 to 8.
     */
    public static String geYSRTextArray(int code) {
        return YUE_SHOU_RU[code];
    }

    /**
     * 家庭情况选项（多选）
     */
    public static ArrayList<StatusEntity> getHome() {
        return list(HOME, 0);
    }

    /**
     * 显示家庭情况（编号逗号连接）对应的文字，记住编号，返回编号
     */
    public static String getHomeText(String family, TextView textView) {
        // Unknown codes are left out of the text, but the family string is saved and returned
        // unchanged. For example, "0,3" shows 与父母同住,独居.
        if (TextUtils.isEmpty(family)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (String code : family.split(",")) {
            String name = text(HOME, code, 0, null);
            if (name != null) {
                names.add(name);
            }
        }
        textView.setText(getListToString(names));
        SPUtil.putString("family", family);
        return family;
    }

    /**
     * 帮扶成效，编号与新增帮扶成效一致
     */
    public static String getEffect(String code) {
        // Codes not listed here, such as "4", give "".
        switch (code == null ? "" : code.trim()) {
            case "0":
                return "成功就业";
            case "1":
                return "成功创业";
            case "2":
                return "领取政府补贴";
            case "3":
                return "医疗保险";
            case "5":
                return "心理矫正检测";
            case "6":
                return "教育指导";
            case "7":
                return "其他帮扶";
            case "10":
                return "子女就业就学";
            default:
                return "";
        }
    }

    /**
     * 帮扶小组成员身份
     */
    public static String getSHenFen(String code) {
        if ("0".equals(code)) {
            return "其他";
        } else if ("1".equals(code)) {
            return "民警";
        }
        return "";
    }

    /**
     * 精麻预警异常类型
     */
    public static String getErrorType(String code) {
        switch (code == null ? "" : code.trim()) {
            case "1":
                return "购药异常";
            case "2":
                return "月度比对异常";
            case "3":
                return "寄递异常";
            case "4":
                return "证号异常";
            default:
                return "";
        }
    }

    /**
     * 戒毒阶段
     */
    public static String getPeopleYType(int code) {
        // A 0-based index into PEOPLE_TYPE; out-of-range values show "--".
        if (code >= 0 && code < PEOPLE_TYPE.length) {
            return PEOPLE_TYPE[code];
        }
        return "--";
    }

    /**
     * 违反协议类型
     */
    public static String getXYLX(String code) {
        switch (code == null ? "" : code.trim()) {
            case "0":
                return "违反其他类型";
            case "6":
                return "未按时尿检";
            case "7":
                return "未按时签到";
            case "8":
                return "擅自离开执行地";
            default:
                return "";
        }
    }

    /**
     * 严重违反协议类型
     */
    public static String getYZXYLX(String code) {
        // Uses the same codes and text as getXYLX.
        return getXYLX(code);
    }

    /**
     * 风险等级：逗号连接的字母编号转成文字列表
     */
    public static List<String> getFXDL(String codes) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(codes)) {
            return list;
        }
        // Output follows input order. Unknown letters are dropped and repeats are kept; for
        // example, "A,M" gives entry 0 and then entry 5.
        for (String code : codes.split(",")) {
            for (int i = 0; i < FXDL_CODE.length; i++) {
                if (FXDL_CODE[i].equals(code.trim())) {
                    list.add(FXDL[i]);
                }
            }
        }
        return list;
    }

    /**
     * 涉毒举报处理状态
     */
    public static String getEventStatus(String code) {
        switch (code == null ? "" : code.trim()) {
            case "0":
                return "未处理";
            case "1":
                return "处理中";
            case "2":
                return "已处理";
            default:
                return "";
        }
    }

    public static String getYuJingTtile(String code) {
        // Codes run from "1" to "10".
        return text(YU_JING, code, 1, "");
    }

    /**
     * 变更原因选项，编号为下标
     */
    public static ArrayList<StatusEntity> getChangeList() {
        // Codes start at "0", matching getChangeRemark.
        return list(CHANGE, 0);
    }

    public static String getChangeRemark(String code) {
        return text(CHANGE, code, 0, "");
    }

    /**
     * 接收方审核结果选项
     */
    public static ArrayList<StatusEntity> getAuthList() {
        // The codes are "1" and "2".
        return list(new String[]{"同意接收", "不同意接收"}, 1);
    }

    /**
     * 接收方审核结果，"0" 为未审核
     */
    public static String getApprovalResult(String code) {
        // "0" and any other unknown code give "".
        return text(new String[]{"同意接收", "不同意接收"}, code, 1, "");
    }

    public static String getXieTongType(String code) {
        return text(XIE_TONG_TYPE, code, 1, "");
    }

    public static String getXtongStatus(String code) {
        // status runs from 1 to 6.
        return text(XIE_TONG_STATUS, code, 1, "");
    }

    /**
     * 污水检测任务状态
     */
    public static String getLastResult(String state) {
        // state runs from 1 to 5.
        return text(TASK_STATE, state, 1, "");
    }

    /**
     * 检测结果
     */
    public static String getLastTestResult(String code) {
        return text(TEST_RESULT, code, 1, "");
    }

    public static String getTestType(String code) {
        return text(TEST_TYPE, code, 1, "");
    }

    /**
     * 是否溯源
     */
    public static String getTrace(String code) {
        if ("1".equals(code)) {
            return "是";
        } else if ("0".equals(code)) {
            return "否";
        }
        return "";
    }

    public static String getSampleType(String code) {
        return text(SAMPLE_TYPE, code, 1, "");
    }

    public static ArrayList<StatusEntity> getNozzleList() {
        // Codes start at "1", matching getNozzleType.
        return list(NOZZLE_TYPE, 1);
    }

    public static String getNozzleType(String code) {
        return text(NOZZLE_TYPE, code, 1, "");
    }
}
