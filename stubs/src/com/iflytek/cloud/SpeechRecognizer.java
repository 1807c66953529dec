// Stand-in for the iFlytek speech SDK's recognizer (com.iflytek.cloud.SpeechRecognizer). The
// microphone is a device and recognition is iFlytek's cloud, neither of which exists here: what the
// user says is handed in with setMicrophoneInput (the recognised text and, if any, the recorded
// audio). A session with input ends by itself, as voice-activity detection ends it, and answers the
// text in iFlytek's json format; a session without input answers error 10118 ("no speech") when
// stopped or after the vad_bos wait.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final int ERROR_NO_SPEECH = 10118;
    public static final int ERROR_AUDIO_RECORD = 20006;

    private static String inputText;
    private static byte[] inputAudio;

    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private int session;
    private boolean listening;

    private SpeechRecognizer() {
    }

    /**
     * Hands in what the user says into the microphone for the next listening session: the text the
     * service would recognise, and the recorded audio (may be null).
     */
    public static synchronized void setMicrophoneInput(String text, byte[] audio) {
        inputText = text;
        inputAudio = audio;
    }

    /**
     * Null until SpeechUtility.createUtility has registered the app, as with the real SDK.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isListening() {
        return listening;
    }

    public int startListening(RecognizerListener recognizerListener) {
        cancel();
        listener = recognizerListener;
        listening = true;
        final int id = ++session;
        final String text;
        final byte[] audio;
        synchronized (SpeechRecognizer.class) {
            text = inputText;
            audio = inputAudio;
            inputText = null;
            inputAudio = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != session) {
                    return;
                }
                listener.onBeginOfSpeech();
                if (text != null) {
                    // Speech, then silence: voice-activity detection ends the session.
                    listener.onVolumeChanged(10, audio);
                    finish(id, text, audio);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish(id, null, null);
                        }
                    }, vadBos());
                }
            }
        });
        return 0;
    }

    /**
     * The user has stopped talking: the session ends with what was said so far.
     */
    public void stopListening() {
        if (listening) {
            final int id = session;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(id, null, null);
                }
            });
        }
    }

    /**
     * Ends the session; no further callbacks arrive for it.
     */
    public void cancel() {
        session++;
        listening = false;
    }

    private void finish(int id, String text, byte[] audio) {
        if (id != session || !listening) {
            return;
        }
        listening = false;
        RecognizerListener l = listener;
        l.onEndOfSpeech();
        if (TextUtils.isEmpty(text)) {
            l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            return;
        }
        String path = params.get("asr_audio_path");
        if (audio != null && !TextUtils.isEmpty(path)) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(audio);
            } catch (IOException e) {
                l.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败"));
                return;
            }
        }
        // The text, then the closing piece (no words) that marks the last result.
        l.onResult(new RecognizerResult(json(1, false, text)), false);
        if (id == session) {
            l.onResult(new RecognizerResult(json(2, true, "")), true);
        }
    }

    private long vadBos() {
        try {
            return Long.parseLong(params.get("vad_bos"));
        } catch (Exception e) {
            return 4000;
        }
    }

    private static String json(int sn, boolean last, String text) {
        try {
            JSONArray ws = new JSONArray();
            if (!text.isEmpty()) {
                JSONObject w = new JSONObject().put("sc", 0).put("w", text);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(w)));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
