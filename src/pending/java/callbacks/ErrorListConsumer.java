/*
 * Consumer that passes each exception and the shared list to InLineParser.d in mode 0, or to
 * WrapperParser.i in any other mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ErrorListConsumer
implements Consumer {
   public final List list;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // The empty case 0 falls out of the switch to the final call, and the default returns first.
      switch (this.mode) {
         default: {
            WrapperParser.i(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      InLineParser.d(this.list, (Exception)object);
   }

   public ErrorListConsumer(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
