/*
 * Lets the user search for people by name and returns the chosen one to the caller. The stored
 * workType picks the flow: "6" or "7" queries DOWNLOAD_PERSON2 and shows each person's unit, while
 * any other value queries DOWNLOAD_PERSON and shows ID card, phone and address. Both searches
 * refill the users list that the adapter displays. Tapping a row returns that user's id plus a
 * suffix under result code 23, then finishes.
 */
package jiguang.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ChatBaseActivity;
import jiguang.chat.utils.ToastUtil;
import jiguang.chat.utils.photovideo.takevideo.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IMContactActivity extends ChatBaseActivity implements View.OnClickListener{

    private IMContactAdapter adapter;
    /**
     * This list is shared with IMContactAdapter by reference. Searches replace its contents in
     * place and then notify the adapter.
     */
    private List<IMUser> users = new ArrayList<>();
    private Button btnSearch;
    private EditText etSearch;
    private ImageView ivClean;
    private String type;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        context = this;
        // Read once at creation. It decides both which search runs and which id suffix a picked
        // row receives.
        type = (String)SPUtils.getValue(this,"user","workType");
        initView();
        initListener();
    }

    private void initView(){
        etSearch = (EditText) findViewById(R.id.et_searchUser);
        btnSearch = (Button) findViewById(R.id.btn_search);
        // Stays disabled until TextChange sees text, so the button cannot start an empty search.
        btnSearch.setEnabled(false);
        ivClean = (ImageView) findViewById(R.id.iv_clear);
        initTitle(true, true, "添加人员", "", false, "");
        adapter = new IMContactAdapter(users);
        ListView listView = (ListView) findViewById(R.id.contacts_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Wraps the single pick in a list under the SelectedUser extra. The suffix follows
                // the same workType split as onClick, and the result goes back with code 23.
                ArrayList<String> list = new ArrayList<>();
                if (type.equals("6") || type.equals("7")){
                    list.add(users.get(i).getId() + "lg8311");
                }else {
                    list.add(users.get(i).getId() + "lg8310");
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("SelectedUser", list);
                setResult(23, intent);
                finish();
            }
        });
    }

    private void initListener(){
        etSearch.addTextChangedListener(new TextChange());
        btnSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
    }

    private void searchUser(){
        // Sends the stored id and key along with the typed name; type is always "0".
        Map<String, String> map = new HashMap<>();
        map.put("id", (String) SPUtils.getValue(this,"user","id"));
        map.put("key", (String) SPUtils.getValue(this,"user","key"));
        map.put("name",etSearch.getText().toString());
        map.put("type","0");
        // Handler(Callback) binds to the calling thread's looper, here the UI thread, so
        // handleMessage can touch the list and adapter directly.
        IMHttp.getInstance().get(IMConstant.DOWNLOAD_PERSON, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null){
                    Log.e("人员搜索", (String) message.obj);
                    try {
                        JSONObject object = new JSONObject((String) message.obj);
                            // Only code "0000" counts as success; any other code is dropped
                            // without feedback.
                            if (object.optString("code").equals("0000")){
                                String dataJson = object.optString("data");
                                if (dataJson == null){
                                    return false;
                                }
                            // Gson parses data as a JSON array of IMUser. An empty result shows a
                            // toast and leaves the previous rows on screen.
                            List<IMUser> userList = new Gson().fromJson(dataJson, new TypeToken<List<IMUser>>(){}.getType());
                            if (userList == null || userList.isEmpty()){
                                ToastUtil.shortToast(context, "未搜索到您要查找的用户");
                                return false;
                            }
                            // Clearing and then calling addAll keeps the same list instance that
                            // the adapter holds.
                            users.clear();
                            users.addAll(userList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }));
    }

    private void searchUser2(){
        Map<String, String> map = new HashMap<>();
        // Unlike searchUser, this request sends no id and asks for page 1 with 10 rows.
        map.put("key", (String) SPUtils.getValue(this,"user","key"));
        map.put("name",etSearch.getText().toString());
        map.put("page","1");
        map.put("rows","10");
        IMHttp.getInstance().get(IMConstant.DOWNLOAD_PERSON2, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null){
                    Log.e("人员搜索", (String) message.obj);
                    try {
                        JSONObject object = new JSONObject((String) message.obj);
                        if (object.optString("code").equals("0000")){
                            // Here the user array sits under data.rows rather than directly under
                            // data.
                            String dataJson = object.optJSONObject("data").optString("rows");
                            if (dataJson == null){
                                return false;
                            }
                            List<IMUser> userList = new Gson().fromJson(dataJson, new TypeToken<List<IMUser>>(){}.getType());
                            if (userList == null || userList.isEmpty()){
                                ToastUtil.shortToast(context, "未搜索到您要查找的用户");
                                return false;
                            }
                            users.clear();
                            users.addAll(userList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            // The adapter type is set before the request, so rows render in the matching layout
            // when results arrive.
            if (!etSearch.getText().toString().equals("")){
                if (type.equals("6") || type.equals("7")){
                    adapter.setType(1);
                    searchUser2();
                }else {
                    adapter.setType(0);
                    searchUser();
                }
            }
        } else if (id == R.id.iv_clear) {
            // Clearing the text also triggers TextChange, which hides this icon and disables
            // search.
            etSearch.setText("");
        }
    }

    private class TextChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Keeps the clear icon and the search button in step with whether the field has text.
            if (etSearch.getText().length() > 0){
                ivClean.setVisibility(View.VISIBLE);
                btnSearch.setEnabled(true);
            }else {
                ivClean.setVisibility(View.GONE);
                btnSearch.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
