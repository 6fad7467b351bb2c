package com.ironsource;

import android.view.View;

import adpreferences.purposes.AdPrefsHeaderData;
import adpreferences.purposes.PurposesViewModel;

/** A click on a consent list's row; kind 1: the ad preferences' consent to all purposes. */
public final class bh_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public bh_2(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((PurposesViewModel) target).onConsentToAll((AdPrefsHeaderData) item);
    }
}
