/*
 * Lets the user pick a local file from the MediaStore and returns its path to the caller. Five
 * tabs map to five query methods; each one opens a progress dialog, bumps queryGeneration and
 * starts a background thread that reads matching rows into a list of FileBean of its own. The
 * thread posts that list to the main-thread handler, tagged with its generation, and the handler
 * copies it into the shared list the adapter displays. Tapping a row finishes the activity with
 * RESULT_OK and that row's path in the "path" extra. The IM callbacks required by BaseActivity are
 * left empty.
 */
package com.norvotec.norvotec831.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.tabs.TabLayout;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.FileSelectAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.FileBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择
 */
public class FileSelectActivity extends BaseActivity {
    /**
     * Touched only on the main thread (adapter, tab switches); each query thread fills its own
     * list and hands it over through the handler. The adapter holds this same instance, so it is
     * cleared in place and never replaced.
     */
    private List<FileBean> list = new ArrayList<>();
    /** Incremented on the main thread for each query; only the latest query's rows are shown. */
    private int queryGeneration;
    /**
     * Built over the shared list, so any change to that list shows up after a notifyDataSetChanged
     * call.
     */
    private FileSelectAdapter adapter;
    private Handler handler;
    /**
     * Reassigned by every query method; the handler cancels whatever it refers to when rows of the
     * current generation arrive.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        setTitle("文件");
        // Every query thread ends with one message here carrying its rows; it runs on the main
        // thread, ignores rows of a superseded query, closes the latest progress dialog and shows
        // the rows.
        handler = new Handler(msg -> {
            // Example: tab 0 starts query 1, then the user picks tab 2, which starts query 2; when
            // query 1's rows arrive arg1 is 1 but queryGeneration is 2, so they are dropped and
            // the dialog stays until query 2 reports.
            if (msg.arg1 != queryGeneration) {
                // Returning false passes the message on to Handler.handleMessage, which this plain
                // Handler leaves empty.
                return false;
            }
            if (progressDialog!=null){
                progressDialog.cancel();
            }
            // Filled in place rather than reassigned because the adapter was built with this exact
            // list instance.
            list.clear();
            list.addAll((List<FileBean>) msg.obj);
            adapter.notifyDataSetChanged();

            return false;
        });
        TabLayout tabLayout = findViewById(R.id.file_select_tab);
        tabLayout.addTab(tabLayout.newTab().setText("文档"));
        tabLayout.addTab(tabLayout.newTab().setText("视频"));
        tabLayout.addTab(tabLayout.newTab().setText("图片"));
        tabLayout.addTab(tabLayout.newTab().setText("音频"));
        tabLayout.addTab(tabLayout.newTab().setText("其他"));
        // The tabs are added before this listener is registered, so the automatic selection of the
        // first tab fires no callback; onCreate loads the documents tab itself with getFiles().
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared before the new query starts; rows of a query from an earlier tab are
                // dropped when they arrive.
                list.clear();
                adapter.notifyDataSetChanged();
                // The tab index 0 to 4 is passed to the adapter and also picks the query below, so
                // the two stay in step; there are exactly five tabs, so no default case is
                // reached.
                adapter.setType(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0: {
                        getFiles();
                        break;
                    }
                    case 1: {
                        getVideo();
                        break;
                    }
                    case 2: {
                        getPictures();
                        break;
                    }
                    case 3: {
                        getAudios();
                        break;
                    }
                    case 4: {
                        getOthers();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        adapter = new FileSelectAdapter(list);
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            // position indexes the same list the adapter shows, so the path matches the tapped
            // row; the caller reads it from the "path" extra.
            intent.putExtra("path", list.get(position).getPath());
            setResult(RESULT_OK, intent);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.file_select_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Initial load for the first tab, which is selected without a listener callback.
        getFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending rows are discarded; the query threads check handler for null before posting,
            // so a thread that finishes after this posts nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //文档
    private void getFiles() {
        progressDialog=ProgressDialogUtil.getProgressDialog3(this);
        // Incremented on the main thread before the thread starts; the lambda captures the value
        // as gen so its result can be matched later.
        final int gen = ++queryGeneration;
        new Thread(() -> {
            ContentResolver contentResolver = getContentResolver();
            // This local list shadows the field, so the background thread never touches the list
            // the adapter holds.
            List<FileBean> list = new ArrayList<>();
            // DATE_MODIFIED is requested and used for sorting, but the date each row displays
            // comes from File.lastModified() read from disk.
            String[] columns = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
            // Nine placeholders, one for each entry of selectionArgs; adding a type means adding
            // both a placeholder and an argument.
            String selection = "mime_type= ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? ";
            String[] selectionArgs = new String[]{"text/plain", "application/msword", "application/pdf", "application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                    "application/vnd.ms-works", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            // Queries the external volume of the Files table, newest first; a null cursor leaves
            // the list empty, and the empty list is still posted so the dialog closes.
            Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), columns, selection
                    , selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Despite the names, these hold the column values: the file path and the size
                    // as a string.
                    String pathIndex = cursor.getString(cursor.getColumnIndex(columns[0]));
                    String sizeIndex = cursor.getString(cursor.getColumnIndex(columns[1]));
                    File file = new File(pathIndex);
                    // File.lastModified() returns 0 for a file that no longer exists; the
                    // millisecond count is passed to DateUtil.getDay2 as a decimal string.
                    FileBean fileBean = new FileBean(pathIndex, file.getName(), sizeIndex, DateUtil.getDay2("" + file.lastModified()));
                    list.add(fileBean);
                }
                cursor.close();
            }
            if (handler != null) {
                // what is 0 and unused by the handler; arg1 carries the generation and obj the
                // list.
                handler.obtainMessage(0, gen, 0, list).sendToTarget();
            }
        }).start();
    }

    //视频
    private void getVideo() {
        progressDialog=ProgressDialogUtil.getProgressDialog3(this);
        final int gen = ++queryGeneration;

        new Thread(() -> {
            ContentResolver contentResolver = getContentResolver();
            List<FileBean> list = new ArrayList<>();
            String[] columnsQ = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED};
            // Eight placeholders for the eight entries of selectionArgsQ.
            String selectionQ = "mime_type= ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? ";
            String[] selectionArgsQ = new String[]{"video/quicktime", "video/mp4", "application/vnd.rn-realmedia",
                    "aapplication/vnd.rn-realmedia", "video/x-ms-wmv", "video/x-msvideo", "video/3gpp", "video/x-matroska"};
            // Sorting uses the Files constant, whose column name, date_modified, is the same one
            // the Video table exposes.
            Cursor cursorQ = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columnsQ, selectionQ, selectionArgsQ, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursorQ != null) {
                while (cursorQ.moveToNext()) {
                    String pathIndex = cursorQ.getString(cursorQ.getColumnIndex(columnsQ[0]));
                    String sizeIndex = cursorQ.getString(cursorQ.getColumnIndex(columnsQ[1]));
                    File file = new File(pathIndex);
                    FileBean fileBean = new FileBean(pathIndex, file.getName(), sizeIndex, DateUtil.getDay2("" + file.lastModified()));
                    list.add(fileBean);
                }
                cursorQ.close();
            }
            if (handler != null) {
                handler.obtainMessage(0, gen, 0, list).sendToTarget();
            }
        }).start();
    }

    //图片
    private void getPictures() {
        progressDialog=ProgressDialogUtil.getProgressDialog3(this);
        final int gen = ++queryGeneration;

        new Thread(() -> {
            ContentResolver contentResolver = getContentResolver();
            List<FileBean> list = new ArrayList<>();
            String[] imgColumns = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_MODIFIED};
            // No selection is given, so every image row on the external volume is listed, newest
            // first.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgColumns, null, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String pathIndex = cursor.getString(cursor.getColumnIndex(imgColumns[0]));
                    String sizeIndex = cursor.getString(cursor.getColumnIndex(imgColumns[1]));
                    File file = new File(pathIndex);
                    FileBean fileBean = new FileBean(pathIndex, file.getName(), sizeIndex, DateUtil.getDay2("" + file.lastModified()));
                    list.add(fileBean);
                }
                cursor.close();
            }
            if (handler != null) {
                handler.obtainMessage(0, gen, 0, list).sendToTarget();
            }
        }).start();
    }

    //音频
    private void getAudios() {
        progressDialog=ProgressDialogUtil.getProgressDialog3(this);
        final int gen = ++queryGeneration;

        new Thread(() -> {
            ContentResolver contentResolver = getContentResolver();
            List<FileBean> list = new ArrayList<>();
            String[] columnsA = new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED};
            // Four placeholders for the four audio types in selectionArgsA.
            String selectionA = "mime_type= ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? " +
                    " or mime_type = ? ";
            String[] selectionArgsA = new String[]{"audio/mpeg", "audio/x-ms-wma", "audio/x-wav", "audio/midi"};
            Cursor cursorA = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columnsA, selectionA, selectionArgsA, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursorA != null) {
                while (cursorA.moveToNext()) {
                    String pathIndex = cursorA.getString(cursorA.getColumnIndex(columnsA[0]));
                    String sizeIndex = cursorA.getString(cursorA.getColumnIndex(columnsA[1]));
                    File file = new File(pathIndex);
                    FileBean fileBean = new FileBean(pathIndex, file.getName(), sizeIndex, DateUtil.getDay2("" + file.lastModified()));
                    list.add(fileBean);
                }
                cursorA.close();
            }
            if (handler != null) {
                handler.obtainMessage(0, gen, 0, list).sendToTarget();
            }
        }).start();
    }

    //其他
    private void getOthers() {
        progressDialog=ProgressDialogUtil.getProgressDialog3(this);
        final int gen = ++queryGeneration;

        new Thread(() -> {
            ContentResolver contentResolver = getContentResolver();
            List<FileBean> list = new ArrayList<>();
            String[] columns = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
            // Three placeholders for the three archive and package types in selectionArgs, queried
            // from the Files table like the documents tab.
            String selection = "mime_type= ?" +
                    " or mime_type= ?" +
                    " or mime_type= ? ";
            String[] selectionArgs = new String[]{"application/zip", "application/vnd.android.package-archive", "application/x-rar-compressed"};
            Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), columns, selection
                    , selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String pathIndex = cursor.getString(cursor.getColumnIndex(columns[0]));
                    String sizeIndex = cursor.getString(cursor.getColumnIndex(columns[1]));
                    File file = new File(pathIndex);
                    FileBean fileBean = new FileBean(pathIndex, file.getName(), sizeIndex, DateUtil.getDay2("" + file.lastModified()));
                    list.add(fileBean);
                }
                cursor.close();
            }
            if (handler != null) {
                handler.obtainMessage(0, gen, 0, list).sendToTarget();
            }
        }).start();
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * This and the six callbacks after it are empty, so this activity adds no handling of IM
     * connection or message events.
     */
    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }
}
