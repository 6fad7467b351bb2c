// Stand-in for the Norlano ad network's delegate behind its full-screen ad screen
// (com.norlano.adn.ads.activity.AdActivity): the screen's calls, which a shown ad would answer.
package com.norlano.adn.activitycore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityAdDelegate {
    void attach(Activity activity, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void handleBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onPause();

    void onResume();

    void handleStop();

    void handleDestroy();
}
