/*
 * Builds one of three values on each invoke, chosen by kind and computed from the source object
 * given to the constructor. Kind 0 makes a DalvaVelLoaderImpl from a BaseElveRen's tag, context,
 * current adapters and bid settings. Kind 1 wraps the LatProvider's enabled flag, with true as its
 * second flag, in a LatState passed to d2_2.a. Any other kind treats the source as a serial
 * descriptor and collects its type-parameter descriptors.
 */
package ads.bid;

import ads.dalvavel.DalvaVelLoaderImpl;
import bx.d2_2;
import consent.lat.LatProvider;
import consent.lat.LatState;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import ox.l0_2;
import ox.v1_2;

public final class ValueFactory implements nw.a_2 {
    public final int kind;

    public final Object source;

    public ValueFactory(Object instance, int kind) {
        this.kind = kind;
        this.source = instance;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseElveRen instance = (BaseElveRen) this.source;
                Set adapters = instance.adapters.get();
                return new DalvaVelLoaderImpl(instance.tag, instance.context, adapters, instance.bidSettings);
            case 1:
                LatProvider instance2 = (LatProvider) this.source;
                boolean isEnabled = instance2.isEnabled();
                return d2_2.a(new LatState(isEnabled, true));
            default:
                PluginGeneratedSerialDescriptor instance3 = (PluginGeneratedSerialDescriptor) this.source;
                List list = null;
                l0_2 generatedSerializer = instance3.b;
                KSerializer[] typeParametersSerializers;
                // The list stays null when the descriptor has no generated serializer or that
                // serializer returns no array, so v1_2.b then receives null rather than an empty
                // list.
                if (generatedSerializer != null && (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) != null) {
                    List descriptors = new ArrayList<>(typeParametersSerializers.length);
                    for (KSerializer it : typeParametersSerializers) {
                        descriptors.add(it.getDescriptor());
                    }
                    list = descriptors;
                }
                return v1_2.b(list);
        }
    }
}
