/*
 * Consumer that, in mode 0, passes the object as a ParseError to MediaFileParser.e. In any other
 * mode it treats the object as a VastVideoPlayer.EventListener and calls onComplete.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class PlayerEventConsumer
implements Consumer {
   public final int mode;

   @Override
   public final void accept(Object object) {
      // The empty case 0 falls out of the switch to the final call, and the default returns after
      // onComplete.
      switch (this.mode) {
         default: {
            ((VastVideoPlayer.EventListener)object).onComplete();
            return;
         }
         case 0: 
      }
      MediaFileParser.e((ParseError)object);
   }

   public PlayerEventConsumer(int n) {
      this.mode = n;
   }
}
