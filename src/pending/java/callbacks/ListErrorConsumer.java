/*
 * Consumer that sends each exception, with the shared list, to CompanionParser.g when mode is 0,
 * or to IconParser.d for any other mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconParser;

import java.util.List;

public final class ListErrorConsumer
implements Consumer {
   public final List list;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Case 0 has no body and drops out of the switch to the final call, and the default returns
      // before it.
      switch (this.mode) {
         default: {
            IconParser.d(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      CompanionParser.g(this.list, (Exception)object);
   }

   public ListErrorConsumer(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
