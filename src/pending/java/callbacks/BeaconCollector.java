/*
 * Consumer that, in mode 0, appends each accepted VastBeacon to the shared list. In any other mode
 * it passes the exception and that list to InLineParser.l.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.InLineParser;

import java.util.List;

public final class BeaconCollector
implements Consumer {
   public final int mode;
   public final List list;

   @Override
   public final void accept(Object object) {
      // The empty case 0 leaves the switch and reaches the add below, while the default returns
      // after the parser call.
      switch (this.mode) {
         default: {
            InLineParser.l(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      this.list.add((VastBeacon)object);
   }

   public BeaconCollector(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
