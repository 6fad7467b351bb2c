/*
 * A Callable that either returns the result of WebViewRenderProcessImpl.a or builds an encoded
 * heartbeat payload. On the heartbeat path, the holder's lock is held while the code takes the
 * entries to send from the controller, posts a dispatcher to the controller's store and turns the
 * entries into a JSON object. That JSON is then gzip-compressed and Base64-encoded and returned as
 * a string.
 */
package io.bidmachine;

import android.util.Base64OutputStream;

import app.heartbeat.HeartBeatControllerImpl;
import app.heartbeat.HeartBeatEntry;
import app.heartbeat.HeartBeatHolder;

import consent.lanvitec.ConsentCallbackDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b0 implements Callable {

    // Selects the call made by call().
    public final int a;

    public final Object b;

    public b0(Object value, int id) {
        this.a = id;
        this.b = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        // Only selector 0 makes the render-process call; any other selector takes the heartbeat
        // path, which may throw IOException or JSONException.
        switch (this.a) {
            case 0:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) this.b);
            default:
                HeartBeatHolder heartBeatHolder = (HeartBeatHolder) this.b;
                // Locks are nested with the holder first and the controller second while the store
                // task is posted.
                synchronized (heartBeatHolder) {
                    HeartBeatControllerImpl heartBeatControllerImpl = (HeartBeatControllerImpl) heartBeatHolder.controllerProvider.get();
                    // An empty list still produces a payload, with an empty heartbeats array.
                    ArrayList heartBeatsToSend = heartBeatControllerImpl.getHeartBeatsToSend();
                    synchronized (heartBeatControllerImpl) {
                        heartBeatControllerImpl.store.post(new ConsentCallbackDispatcher(heartBeatControllerImpl, 3));
                    }
                    JSONArray heartbeatArray = new JSONArray();
                    for (int i = 0; i < heartBeatsToSend.size(); i++) {
                        HeartBeatEntry heartBeatEntry = (HeartBeatEntry) heartBeatsToSend.get(i);
                        // Each entry becomes an object with an "agent" string and a "dates" array
                        // built from that entry's dates.
                        JSONObject entryObject = new JSONObject();
                        entryObject.put("agent", heartBeatEntry.getAgent());
                        entryObject.put("dates", new JSONArray(heartBeatEntry.getDates()));
                        heartbeatArray.put(entryObject);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeatArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL-safe Base64 without padding or line wraps
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipOutputStream.write(payload.toString().getBytes("UTF-8"));
                        }
                    }
                    // The buffer holds only Base64 characters, so decoding it as UTF-8 returns the
                    // encoded text unchanged.
                    return byteArrayOutputStream.toString("UTF-8");
                }
        }
    }
}
