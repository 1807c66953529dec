/*
 * Records spoken Mandarin with an iFlytek SpeechRecognizer, turns it into text, and sends that
 * text with identifiers read from a ChatView to UPLOAD_IM_DATA. The static init registers the app
 * id with SpeechUtility, and the constructor creates and configures the recognizer. Callers set
 * the audio path, then call startSpeech and stop. The listener gathers partial results into a
 * shared builder; on the last result it uploads the text, cancels the session and fires the
 * optional callback.
 */
package jiguang.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jiguang.chat.utils.ToastUtil;
import jiguang.chat.view.ChatView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IFLYHelper {

    /**
     * Results arrive in several chunks, and each is parsed and appended to builder. startSpeech
     * resets builder, so the text covers only the current session.
     */
    private RecognizerListener listener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean last) {
            builder.append(parseIatResult(recognizerResult.getResultString()));
            if (last){

                Log.e("讯飞语音识别", builder.toString());
                Map<String, String> map = new HashMap<>();
                map.put("manageId",chatView.getWorkerId());
                map.put("drugId",chatView.getMyId());
                map.put("content", builder.toString());
                map.put("type",chatView.getType2()+"");
                map.put("status",chatView.getType()+"");
                map.put("code", chatView.getCode());
                IMHttp.getInstance().get(IMConstant.UPLOAD_IM_DATA, map,null);

                // The session is cancelled only after the upload request has been issued, and the
                // callback fires after that.
                recognizer.cancel();

                if (callback != null) {
                    callback.onCallback();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtil.shortToast(context,"网络错误");
            recognizer.cancel();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

    };
    private OnCallback callback;
    private Context context;
    private ChatView chatView;

    public interface OnCallback{
        public void onCallback();
    }

    private SpeechRecognizer recognizer;

    public static void init(Context context){
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
    }

    public IFLYHelper(Context context, ChatView chatView){
        this.chatView = chatView;
        this.context = context;
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        // If creation yields null, the recognizer is left unconfigured, and startSpeech and stop
        // do nothing.
        if (recognizer == null){
            return;
        }
        // parseIatResult relies on JSON results; recorded audio is saved in wav format.
        recognizer.setParameter("result_type","json");
        recognizer.setParameter("language","zh_cn");
        recognizer.setParameter("accent","mandarin");
        recognizer.setParameter("audio_format","wav");
    }

    private StringBuilder builder;
    public void startSpeech(){
        // builder is reset before the null check, so each session starts with empty text.
        builder = new StringBuilder();
        if (recognizer == null){
            return;
        }
        // The path is read when listening starts, so setPath must be called before startSpeech to
        // apply to that session.
        recognizer.setParameter("asr_audio_path", this.path);
        recognizer.startListening(listener);
    }

    private String path = "";

    public void stop(){
        if (recognizer != null){
            recognizer.stopListening();
        }
    }

    public File getFile(){
        return new File(path);
    }

    /**
     * Joins the first candidate of each ws entry: for ws = [{cw:[{w:"你好"}]},{cw:[{w:"吗"}]}] it
     * returns "你好吗". If the JSON is malformed, it returns whatever was appended before the
     * failure.
     */
    private static String parseIatResult(String json) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                builder.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCallback(OnCallback callback) {
        this.callback = callback;
    }
}
