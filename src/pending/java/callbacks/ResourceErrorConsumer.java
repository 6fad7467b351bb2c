/*
 * Consumer that passes each exception, with the ArrayList given at construction, to
 * JavaScriptResourceParser.a when mode is 0, or to UniversalAdIdParser.a for any other mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.parser.UniversalAdIdParser;

import java.util.ArrayList;

public final class ResourceErrorConsumer
implements Consumer {
   public final int mode;
   public final ArrayList list;

   @Override
   public final void accept(Object object) {
      // The empty case 0 leaves the switch and reaches the final call, and the default returns
      // before it. A non-Exception argument fails the cast.
      switch (this.mode) {
         default: {
            UniversalAdIdParser.a(this.list, (Exception)object);
            return;
         }
         case 0: 
      }
      JavaScriptResourceParser.a(this.list, (Exception)object);
   }

   public ResourceErrorConsumer(ArrayList arrayList, int n) {
      this.mode = n;
      this.list = arrayList;
   }
}
