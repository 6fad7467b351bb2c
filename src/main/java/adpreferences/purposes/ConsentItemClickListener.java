/*
 * Click handler bound to one feature item that passes that item to the view model's onItemToggled.
 * Each row therefore needs its own listener instance.
 */
package adpreferences.purposes;

import android.view.View;

public final class ConsentItemClickListener implements View.OnClickListener {
    public final PurposesViewModel presenter;
    public final FeatureItemData item;

    public ConsentItemClickListener(PurposesViewModel featuresViewModel, FeatureItemData featureItemData) {
        this.presenter = featuresViewModel;

        this.item = featureItemData;
    }

    @Override
    public void onClick(View v) {
        presenter.onItemToggled(item);
    }
}
