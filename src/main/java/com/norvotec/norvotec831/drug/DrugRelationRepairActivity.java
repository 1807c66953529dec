/*
 * Runs a two-stage relationship questionnaire loaded from JSON asset files, in a family or social
 * variant chosen by the "type" extra. Stage one (type2 == 0) walks the first file, storing each
 * answer's text and position. The position chosen on its last question sets type2, which picks one
 * of four follow-up files. Stage two adds each chosen answer's points into fen; after its last
 * question, upload posts the start and end times, and on success the result screen gets the type,
 * score and stage-one texts. initDate and click share index, questions and type2, so initDate must
 * run again whenever type2 changes.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.RelationRepairAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TestBean;
import com.norvotec.norvotec831.picker.ConvertUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 家庭/社会关系修复
 */
public class DrugRelationRepairActivity extends BaseActivity {
    /**
     * 1 means family; any other value, including the default 0, is titled as social.
     */
    private int type;
    private List<TestBean> questions = new ArrayList<>();
    private RelationRepairAdapter adapter;
    /**
     * Position of the question currently shown within questions; reset to 0 whenever a file is
     * loaded.
     */
    private int index;
    private TextView tvTitle, tvPoint;
    /**
     * Time the screen was created, sent later as createDate, so the recorded span covers both
     * stages.
     */
    private long start;
    /**
     * Answer texts from stage one, one slot per question, so the first file must have at most four
     * questions.
     */
    private String[] results = new String[4];
    private int[] results2 = new int[4];
    /**
     * type2 is 0 during stage one and 1 to 4 once a follow-up file is chosen; fen sums the points
     * of stage-two answers.
     */
    private int type2 = 0, fen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme2);
        setContentView(R.layout.activity_relation_repair_question);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("家庭关系修复");
        } else {
            setTitle("社会关系修复");
        }
        tvTitle = findViewById(R.id.relation_repair_title);
        tvPoint = findViewById(R.id.relation_repair_point);
        adapter = new RelationRepairAdapter();
        ListView listView = findViewById(R.id.relation_repair_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            click(position);
        });
        start = System.currentTimeMillis();
        initDate();
    }

    private void initDate() {
        try {
            // The file name depends on both type and type2, e.g. type 0 with type2 3 loads
            // social_test4.json, and type2 0 loads the first file of either set.
            String json = "";
            if (type == 0) {
                switch (type2) {
                    case 1:
                        json = "social_test2.json";
                        break;
                    case 2:
                        json = "social_test3.json";
                        break;
                    case 3:
                        json = "social_test4.json";
                        break;
                    case 4:
                        json = "social_test5.json";
                        break;
                    default:
                        json = "social_test1.json";
                        break;
                }
            } else {
                switch (type2) {
                    case 1:
                        json = "family_test2.json";
                        break;
                    case 2:
                        json = "family_test3.json";
                        break;
                    case 3:
                        json = "family_test4.json";
                        break;
                    case 4:
                        json = "family_test5.json";
                        break;
                    default:
                        json = "family_test1.json";
                        break;
                }
            }
            // Any failure opening or parsing the asset is caught and only printed, leaving the
            // previous questions and list on screen.
            InputStream inputStream = getAssets().open(json);
            String result = ConvertUtils.toString(inputStream);
            List<TestBean> bean = new Gson().fromJson(result, new TypeToken<List<TestBean>>() {
            }.getType());
            // Loading replaces the whole question list and shows its first question, so index
            // always points into the newly loaded file.
            if (bean != null) {
                questions.clear();
                questions.addAll(bean);
                index = 0;
                tvTitle.setText(questions.get(0).getTitle());
                adapter.setList(questions.get(0).getBeans());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void click(int position) {
        // Stage one records the chosen answer before moving on; stage two only adds up points.
        if(type2 == 0){
            results[index] = questions.get(index).getBeans().get(position).getContent();
            results2[index] = position;
            // On the last stage-one question, the chosen position picks the follow-up file:
            // position 0 gives type2 1 and the _test2 file, position 3 gives type2 4 and the
            // _test5 file.
            if (index == questions.size() - 1) {
                type2 = position + 1;
                initDate();
                // Set after initDate because loading does not touch the counter; the counter
                // treats stage two as questions 5 to 9.
                tvPoint.setText("5/9");
            } else {
                index++;
                // The stage-one counter is index + 1, e.g. moving to index 2 shows "3/9".
                tvPoint.setText((index + 1) + "/9");
                tvTitle.setText(questions.get(index).getTitle());
                adapter.setList(questions.get(index).getBeans());
                adapter.notifyDataSetChanged();
            }
        }else{
            // The bound check keeps a tap after the final question from reading past the list.
            if (index < questions.size()) {
                fen += questions.get(index).getBeans().get(position).getPoints();
            }
            if (index < questions.size() - 1) {
                index++;
                // The stage-two counter is offset by five, e.g. index 1 shows "6/9".
                tvPoint.setText((index + 5) + "/9");
                tvTitle.setText(questions.get(index).getTitle());
                adapter.setList(questions.get(index).getBeans());
                adapter.notifyDataSetChanged();
            } else {
                // After the last follow-up, the record is submitted; on success the score, type and
                // stage-one answers go to the result screen, and this screen closes.
                index++;
                upload();
            }
        }
    }

    private void upload() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Map<String, Object> map = new HashMap<>();
        map.put("drugId", SPUtil.getId());
        map.put("createDate", sdf.format(new Date(start)));
        map.put("endDate", sdf.format(new Date()));
        // The server type code is reversed from the screen's: social (0) is sent as 2 and family
        // as 1.
        map.put("type", type == 0 ? 2 : 1);
        map.put("status", 1);

        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.RELATION_REPAIR_UPLOAD, map, result -> {
            if (result != null) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // optString yields an empty string for a missing code, so that case falls to
                    // the failure toast instead of throwing.
                    if (jsonObject1.optString("code").equals("0000")) {
                        Intent intent = new Intent(this, DrugRelationRepairResultActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("fen", fen);
                        intent.putExtra("result", results);
                        startActivity(intent);
                        // Closing here keeps the back button from returning to the finished
                        // questionnaire.
                        finish();
                    } else {
                        showToast("提交失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("数据提交失败");
            }
        });
    }

    /**
     * Connection and message callbacks are overridden with empty bodies; the questionnaire ignores
     * them.
     */
    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
