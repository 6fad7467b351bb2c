/*
 * One object serves two callback roles. As a consumer it forwards a ParseResult, with a builder
 * and a list, to a parser helper. As an initialization listener it runs a success action or a
 * failure handler. What primary and secondary hold depends on the role, so the constructor
 * arguments must match the callback this instance is handed to.
 */
package callbacks;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

import obrivex.InitFailureHandler;
import obrivex.InitSuccessAction;

public final class BuilderConsumer
implements NonNullConsumer,
OnFyberMarketplaceInitializedListener {
   public final Object primary;
   public final Object secondary;
   public final int mode;

   @Override
   public void accept(Object object) {
      // Mode 0 drops out of the empty case to CreativeParser.c with a Creative.Builder. Other
      // modes use LinearParser.b with a Linear.Builder.
      switch (this.mode) {
         default: {
            LinearParser.b((Linear.Builder)this.primary, (List)this.secondary, (ParseResult)object);
            return;
         }
         case 0: 
      }
      CreativeParser.c((Creative.Builder)this.primary, (List)this.secondary, (ParseResult)object);
   }

   @Override
   public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
      // Only SUCCESSFULLY invokes the success action held in primary. Every other status becomes
      // an Exception whose message is the status name, and that goes to the failure handler in
      // secondary. This method never reads mode.
      switch (fyberInitStatus) {
         default: {
            Exception exception = new Exception(fyberInitStatus.name());
            ((InitFailureHandler)this.secondary).invoke(exception);
            return;
         }
         case SUCCESSFULLY: 
      }
      ((InitSuccessAction)this.primary).invoke();
   }

   public BuilderConsumer(int n, Object object, Object object2) {
      this.mode = n;
      this.primary = object;
      this.secondary = object2;
   }
}
