/*
 * Consumer that routes each exception, with the shared list, to CompanionParser.e when mode is 0,
 * or to WrapperParser.d for any other mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class CompanionErrorConsumer
implements Consumer {
   public final int mode;
   public final List list;

   @Override
   public final void accept(Object object) {
      // Case 0 has no body and exits the switch to the call below, and the default returns before
      // reaching it.
      switch (this.mode) {
         default: {
            WrapperParser.d(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      CompanionParser.e(this.list, (Exception)object);
   }

   public CompanionErrorConsumer(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
