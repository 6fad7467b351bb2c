/*
 * Consumer that forwards each exception, with the shared list, to IconParser.g in mode 0, or to
 * ViewableImpressionParser.a for every other mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class IconErrorConsumer
implements Consumer {
   public final List list;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Case 0 is empty, so control leaves the switch and reaches the call below, while the
      // default returns before it.
      switch (this.mode) {
         default: {
            ViewableImpressionParser.a(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      IconParser.g(this.list, (Exception)object);
   }

   public IconErrorConsumer(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
