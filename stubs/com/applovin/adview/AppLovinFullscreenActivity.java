// Stand-in for AppLovin's full-screen ad screen: a plain placeholder screen, one solid colour with a
// word and a close button (id "ad_close", as the SDK's resources would bring it). It tells its ad
// when it is displayed and, once closed, that it is hidden.
package com.applovin.adview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppLovinFullscreenActivity extends Activity {

    /** What the shown ad hears from its screen. */
    public interface Listener {
        void onDisplayed();

        void onClosed();
    }

    private static final Map<String, Listener> LISTENERS = new ConcurrentHashMap<>();

    private Listener listener;

    /** Opens a placeholder screen of [type] over [activity] with [word] on it. */
    public static void open(Activity activity, Class<? extends AppLovinFullscreenActivity> type, String word, Listener listener) {
        String key = UUID.randomUUID().toString();
        LISTENERS.put(key, listener);
        activity.startActivity(new Intent(activity, type).putExtra("key", key).putExtra("word", word));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = LISTENERS.remove(getIntent().getStringExtra("key"));
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.rgb(40, 40, 120));
        TextView word = new TextView(this);
        word.setText(getIntent().getStringExtra("word"));
        word.setTextColor(Color.WHITE);
        screen.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(this);
        close.setId(getResources().getIdentifier("ad_close", "id", getPackageName()));
        close.setText("X");
        close.setOnClickListener(v -> {
            finish();
            if (listener != null) listener.onClosed();
            listener = null;
        });
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(screen);
        if (listener != null) listener.onDisplayed();
    }
}
