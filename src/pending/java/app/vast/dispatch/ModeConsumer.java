/*
 * Consumer that sends each accepted object to one of three handlers, chosen by the mode fixed at
 * construction.
 */
package app.vast.dispatch;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ModeConsumer
implements Consumer {
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Mode 0 casts the object to ViewabilityTracker and calls trackLoaded, and mode 1 passes it
      // as a ParseError to CompanionParser.a. Any other value, such as 2 or -1, falls through to
      // VastVideoPlayerPresenter.d. An object of the wrong type throws ClassCastException.
      switch (this.mode) {
         case 0: {
            ((ViewabilityTracker)object).trackLoaded();
            return;
         }
         case 1: {
            CompanionParser.a((ParseError)object);
            return;
         }
      }
      VastVideoPlayerPresenter.d((VastVideoAdPlayerView)object);
   }

   public ModeConsumer(int n) {
      this.mode = n;
   }
}
