/*
 * Checked-change handler that passes its fixed purpose item to the view model's onPurposeToggled.
 * The button's isChecked value is not passed on.
 */
package adpreferences.purposes;

import android.widget.CompoundButton;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PurposesViewModel presenter;

    public final PurposeItemData purpose;

    public ToggleChangeListener(PurposesViewModel presenter, PurposeItemData purpose) {
        this.presenter = presenter;
        this.purpose = purpose;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.onPurposeToggled(purpose);
    }
}
