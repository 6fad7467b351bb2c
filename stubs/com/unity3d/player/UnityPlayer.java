// Stand-in for the Unity engine (a host program that can't be had here): a plain view in place of
// the engine's player. It records what the activity forwards to it, hands UnitySendMessage to the
// stand-in game (the start command's receiver), and raises quit and unload as the engine would.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The stand-in game's side: it hears every UnitySendMessage. */
    public interface MessageReceiver {
        void onMessage(String gameObject, String method, String message);
    }

    public static Activity currentActivity;
    public static volatile MessageReceiver receiver;

    /** What the host activity forwarded to the player, in order. */
    public final List<String> received = new ArrayList<>();
    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.events = events;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MessageReceiver game = receiver;
        if (game != null) {
            game.onMessage(gameObject, method, message);
        }
    }

    public boolean injectEvent(InputEvent event) {
        received.add("input " + event.getClass().getSimpleName());
        return true;
    }

    public void configurationChanged(Configuration configuration) {
        received.add("configuration " + configuration.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        received.add("focus " + hasFocus);
    }

    public void newIntent(Intent intent) {
        received.add("intent " + intent.getAction());
    }

    public void pause() {
        received.add("pause");
    }

    public void resume() {
        received.add("resume");
    }

    public void lowMemory() {
        received.add("lowMemory");
    }

    public void destroy() {
        received.add("destroy");
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    /** The game quits, as Application.Quit does in the engine. */
    public void quit() {
        events.onUnityPlayerQuitted();
    }

    /** The engine unloads, as Application.Unload does. */
    public void unload() {
        events.onUnityPlayerUnloaded();
    }
}
