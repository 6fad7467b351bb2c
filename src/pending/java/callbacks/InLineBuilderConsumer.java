/*
 * Holds two objects and serves two unrelated callbacks. accept passes them with a ParseResult to
 * InLineParser.n. create passes them with the index, the TrackGroup and the int array to
 * DefaultTrackSelector.d and returns its list. primary and secondary are cast differently in each
 * callback, so an instance built for one role throws ClassCastException in the other.
 */
package callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

public final class InLineBuilderConsumer
implements NonNullConsumer,
DefaultTrackSelector.TrackInfo.Factory {
   public final Object primary;
   public final Object secondary;

   @Override
   public void accept(Object object) {
      InLineParser.n((InLine.Builder)this.primary, (List)this.secondary, (ParseResult)object);
   }

   @Override
   public List create(int n, TrackGroup trackGroup, int[] nArray) {
      return DefaultTrackSelector.d((DefaultTrackSelector.Parameters)this.primary, (int[])this.secondary, n, trackGroup, nArray);
   }

   public InLineBuilderConsumer(Object object, Object object2) {
      this.primary = object;
      this.secondary = object2;
   }
}
