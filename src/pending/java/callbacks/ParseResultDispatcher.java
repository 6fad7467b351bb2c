/*
 * Consumer that sends each ParseResult, together with the two lists given at construction, to
 * CompanionAdsParser.b in mode 0, or to IconParser.e in any other mode.
 */
package callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class ParseResultDispatcher
implements NonNullConsumer {
   public final List list;
   public final List otherList;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Case 0 has no body, so control leaves the switch and reaches the call below. The default
      // returns before it, so exactly one helper runs per call.
      switch (this.mode) {
         default: {
            IconParser.e(this.list, this.otherList, (ParseResult)object);
            return;
         }
         case 0: 
      }
      CompanionAdsParser.b(this.list, this.otherList, (ParseResult)object);
   }

   public ParseResultDispatcher(List list, List otherList, int n) {
      this.mode = n;
      this.list = list;
      this.otherList = otherList;
   }
}
