/*
 * Click handler bound to one consent list item that hands that item to the view model's
 * onItemToggled when the view is clicked.
 */
package adpreferences.purposes;

import android.view.View;

public final class VendorClickListener implements View.OnClickListener {
    public final PurposesViewModel presenter;

    public final ConsentListItem vendorItem;

    public VendorClickListener(PurposesViewModel presenter, ConsentListItem vendorItem) {
        this.presenter = presenter;
        this.vendorItem = vendorItem;
    }

    @Override
    public void onClick(View v) {
        presenter.onItemToggled(vendorItem);
    }
}
