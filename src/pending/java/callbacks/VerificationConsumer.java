/*
 * Consumer that forwards each ParseResult, together with the two lists given at construction, to
 * IconClicksParser.d in mode 0, or to VerificationParser.d in any other mode.
 */
package callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class VerificationConsumer
implements NonNullConsumer {
   public final List list;
   public final List otherList;
   public final int mode;

   @Override
   public final void accept(Object object) {
      // Case 0 has no body, so control drops out of the switch to the call below. The default
      // returns before reaching it, so only one helper runs.
      switch (this.mode) {
         default: {
            VerificationParser.d(this.list, this.otherList, (ParseResult)object);
            return;
         }
         case 0: 
      }
      IconClicksParser.d(this.list, this.otherList, (ParseResult)object);
   }

   public VerificationConsumer(List list, List list2, int n) {
      this.mode = n;
      this.list = list;
      this.otherList = list2;
   }
}
