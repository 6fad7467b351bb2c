/*
 * Consumer that sends each ParseResult, with the two lists given at construction, to
 * InLineParser.j when mode is 0, or to WrapperParser.g for any other mode.
 */
package callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperResultConsumer
implements NonNullConsumer {
   public final int mode;
   public final List list;
   public final List otherList;

   @Override
   public final void accept(Object object) {
      // Case 0 is empty and falls out of the switch to the final call. The default returns first,
      // so each call reaches exactly one parser helper.
      switch (this.mode) {
         default: {
            WrapperParser.g(this.list, this.otherList, (ParseResult)object);
            return;
         }
         case 0: 
      }
      InLineParser.j(this.list, this.otherList, (ParseResult)object);
   }

   public WrapperResultConsumer(List list, List list2, int n) {
      this.mode = n;
      this.list = list;
      this.otherList = list2;
   }
}
