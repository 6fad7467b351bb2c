package adpreferences.purposes;

import android.widget.CompoundButton;

import adpreferences.base.AdPrefsCache;

import java.util.ArrayList;
import java.util.List;

public final class PurposeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PurposesViewModel presenter;

    public final PurposeItemData purpose;

    public PurposeToggleListener(PurposesViewModel presenter, PurposeItemData purpose) {
        this.presenter = presenter;
        this.purpose = purpose;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is the inverse of the stored one, not the button's reported state.
        boolean checked = !purpose.checked;
        int purposeId = purpose.purposeData.id;
        AdPrefsCache prefsCache = presenter.prefsCache;
        // Example: a stored checked of false gives true, so consent for this id is set to true
        // here, and each section copy below is set to true as well.
        prefsCache.getPurposeConsent().setConsent(purposeId, checked);
        purpose.checked = checked;
        List<PurposeSectionData> sections = new ArrayList<>();
        for (Object item : (Iterable<?>) presenter.getItemList()) {
            if (item instanceof PurposeSectionData) {
                sections.add((PurposeSectionData) item);
            }
        }
        // Mirror the new state onto the same purpose listed inside each section.
        for (PurposeSectionData section : sections) {
            PurposeItemData match = null;
            for (Object candidate : section.purposes) {
                // Only the first item with a matching id in each section is updated, and a section
                // with no match is left unchanged.
                if (((PurposeItemData) candidate).purposeData.id == purposeId) {
                    match = (PurposeItemData) candidate;
                    break;
                }
            }
            if (match != null) {
                match.checked = checked;
            }
        }
        presenter.onStateChanged();
        // This runs on every toggle, even when the flipped state equals the one last synced.
        prefsCache.setSynced(false);
    }
}
