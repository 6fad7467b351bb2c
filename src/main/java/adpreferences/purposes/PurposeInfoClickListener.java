/*
 * Click handler bound to one purpose item that passes that item's purposeData to the view model's
 * onLearnMore. The clicked view is not used.
 */
package adpreferences.purposes;

import android.view.View;

public final class PurposeInfoClickListener implements View.OnClickListener{
    public final PurposesViewModel presenter;
    public final PurposeItemData purpose;

    public PurposeInfoClickListener(PurposesViewModel presenter, PurposeItemData purpose) {
        this.presenter = presenter;
        this.purpose = purpose;
    }

    @Override
    public void onClick(View v) {
        presenter.onLearnMore(purpose.purposeData);
    }
}
