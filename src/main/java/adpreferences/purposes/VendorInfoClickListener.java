/*
 * Click handler bound to one consent list item that passes the item's purposeData to the view
 * model's onLearnMore on click.
 */
package adpreferences.purposes;

import android.view.View;

public final class VendorInfoClickListener implements View.OnClickListener {
    public final PurposesViewModel presenter;
    public final ConsentListItem purposeItem;

    public VendorInfoClickListener(PurposesViewModel presenter, ConsentListItem purposeItem) {

        this.presenter = presenter;
        this.purposeItem = purposeItem;
    }

    @Override
    public void onClick(View v) {
        presenter.onLearnMore(purposeItem.purposeData);
    }
}
