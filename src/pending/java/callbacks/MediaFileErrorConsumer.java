/*
 * Stateless consumer that casts each accepted object to ParseError and passes it to
 * MediaFileParser.a.
 */
package callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class MediaFileErrorConsumer
implements Consumer {
   @Override
   public final void accept(Object object) {
      MediaFileParser.a((ParseError)object);
   }
}
