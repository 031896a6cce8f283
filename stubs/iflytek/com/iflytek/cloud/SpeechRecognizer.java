/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (the speech device and cloud engine cannot be had):
 * a recognizer listens after startListening, and hear() hands it the words a run or test says,
 * reported as the engine's result JSON ({"ws":[{"cw":[{"w":word}]},…]}). Nothing heard with
 * silence() ends the listening with an error.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer sListening;
    private final Map<String, String> mParameters = new HashMap<>();
    private RecognizerListener mListener;

    private SpeechRecognizer() {
    }

    /** The engine starts at once; the listener hears so on the main thread, as the SDK calls it. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInit(0));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        mParameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        mListener = listener;
        sListening = this;
        listener.onBeginOfSpeech();
        return 0;
    }

    public void cancel() {
        mListener = null;
        if (sListening == this) {
            sListening = null;
        }
    }

    public void destroy() {
        cancel();
    }

    /** Whether a recognizer is listening now. */
    public static boolean isListening() {
        return sListening != null;
    }

    /** The words the speaker says to the listening recognizer, one result, then the end of speech. */
    public static void hear(String... words) {
        RecognizerListener listener = stop();
        JSONArray ws = new JSONArray();
        try {
            for (String word : words) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            listener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onEndOfSpeech();
    }

    /** The speaker says nothing before the engine's timeout. */
    public static void silence() {
        stop().onError(new SpeechError("您好像没有说话哦"));
    }

    private static RecognizerListener stop() {
        if (sListening == null || sListening.mListener == null) {
            throw new IllegalStateException("no recognizer is listening");
        }
        RecognizerListener listener = sListening.mListener;
        sListening.cancel();
        return listener;
    }
}
