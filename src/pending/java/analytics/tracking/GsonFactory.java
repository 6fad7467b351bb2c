/*
 * Builds one of four values on each invoke, chosen by kind from the source object: shared SDK
 * storage for an InstantEtsTracker, the classifier of a type list's first entry, a
 * MainThreadMonitor check task, or a Gson instance with custom adapters.
 */
package analytics.tracking;

import ads.analytics.AdLoadStateInfo;
import ads.prefs.AdsPreferences;
import ads.safety.SafetyInfo;
import ads.safety.SafetyInfoImpl;
import app.network.ConnectionManager;
import app.setup.ContextInfo;
import app.setup.GlobalStore;
import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter;
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter;
import com.google.gson.GsonBuilder;
import crashdata.CrashMemoryData;
import diagnostics.anr.MainThreadMonitor;
import java.util.List;
import kotlin.reflect.KType;
import storage.SdkStorage;

public final class GsonFactory implements nw.a_2 {
    public final int kind;
    public final Object source;

    public GsonFactory(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                InstantEtsTracker instantEtsTracker = (InstantEtsTracker) this.source;
                ContextInfo contextInfo = instantEtsTracker.instantSender;
                // The getClass call dereferences instantSender, so a null sender throws
                // NullPointerException here before any storage is read.
                contextInfo.getClass();
                SdkStorage storage = GlobalStore.storage;
                // Storage is created only while GlobalStore.storage is null and is then stored
                // there, so later calls return that first instance and ignore this tracker's
                // context and SDK name.
                if (storage == null) {
                    ConnectionManager connectionManager = ConnectionManager.FACTORY.getInstance(contextInfo.context);
                    String sdkName = contextInfo.sdkName;
                    storage = new SdkStorage(sdkName, connectionManager);
                    GlobalStore.storage = storage;
                }
                return storage;
            case 1:
                // Only the first type is read, so an empty list throws IndexOutOfBoundsException.
                return ((KType) ((List) this.source).get(0)).getClassifier();
            case 2:
                return new MainThreadMonitor.CheckTask((MainThreadMonitor) this.source);
            default:
                AdsPreferences adsPreferences = (AdsPreferences) this.source;
                // The same safety adapter is registered for both the interface and its
                // implementation, so a value declared as either type goes through it.
                return new GsonBuilder().registerTypeAdapter(SafetyInfo.class, adsPreferences.safetyInfoAdapter).registerTypeAdapter(SafetyInfoImpl.class, adsPreferences.safetyInfoAdapter).registerTypeAdapter(CrashMemoryData.class, new CrashMemoryDataAdapter()).registerTypeAdapter(AdLoadStateInfo.class, new AdControllerLoadStateAdapter()).create();
        }
    }
}
