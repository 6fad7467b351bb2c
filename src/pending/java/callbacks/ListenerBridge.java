/*
 * One object acts as both a parse-result consumer and a listener-set event. accept forwards two
 * lists and the ParseResult to VideoClicksParser.e. invoke forwards an event time, the metadata
 * and the given listener to DefaultAnalyticsCollector.j0.
 */
package callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.List;

public final class ListenerBridge
implements NonNullConsumer,
ListenerSet.Event {
   /**
    * Holds a List or an AnalyticsListener.EventTime, depending on which callback this instance
    * serves. The same goes for secondary, which holds a List or MediaMetadata. Calling the other
    * callback fails its cast.
    */
   public final Object primary;
   public final Object secondary;

   @Override
   public void accept(Object object) {
      VideoClicksParser.e((List)this.primary, (List)this.secondary, (ParseResult)object);
   }

   @Override
   public void invoke(Object object) {
      DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime)this.primary, (MediaMetadata)this.secondary, (AnalyticsListener)object);
   }

   public ListenerBridge(Object object, Object object2) {
      this.primary = object;
      this.secondary = object2;
   }
}
