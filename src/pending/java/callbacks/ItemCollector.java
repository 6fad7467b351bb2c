/*
 * Consumer that appends each accepted Companion to the shared list in mode 0. In any other mode it
 * passes the exception and the list to VerificationParser.a.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class ItemCollector
implements Consumer {
   public final List list;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // The empty case 0 exits the switch into the add, and the default returns first.
      switch (this.mode) {
         default: {
            VerificationParser.a(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      this.list.add((Companion)object);
   }

   public ItemCollector(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
