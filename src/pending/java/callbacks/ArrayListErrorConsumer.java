/*
 * Consumer that hands each accepted exception, together with the ArrayList given at construction,
 * to one of two parser helpers chosen by mode.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.ArrayList;

public final class ArrayListErrorConsumer
implements Consumer {
   public final int mode;
   public final ArrayList list;

   @Override
   public final void accept(Object object) {
      // Mode 0 goes to CompanionParser.d and every other mode goes to VideoClicksParser.a. An
      // argument that is not an Exception fails the cast.
      switch (this.mode) {
         default: {
            VideoClicksParser.a(this.list, (Exception)object);
            return;
         }
         case 0: {
            CompanionParser.d(this.list, (Exception)object);
         }
      }
   }

   public ArrayListErrorConsumer(ArrayList arrayList, int n) {
      this.mode = n;
      this.list = arrayList;
   }
}
