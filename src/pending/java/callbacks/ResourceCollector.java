/*
 * Consumer that appends each accepted StaticResource to the shared list in mode 0. In any other
 * mode it passes the exception and the list to ViewableImpressionParser.e.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class ResourceCollector
implements Consumer {
   public final List list;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Case 0 is empty and exits the switch into the add below, while the default returns first,
      // so nothing is added there.
      switch (this.mode) {
         default: {
            ViewableImpressionParser.e(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      this.list.add((StaticResource)object);
   }

   public ResourceCollector(List list, int n) {
      this.mode = n;
      this.list = list;
   }
}
