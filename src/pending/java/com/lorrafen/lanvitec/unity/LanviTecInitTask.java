/*
 * Function0 whose invoke result depends on kind. Kind 0 returns the LanviTec from
 * LanviTecProvider.Companion.get(). Kind 1 returns StateFlows.of starting at
 * ConsentRequestResult.Loading. Any other value sets ConsentPlugin.consentGiven to true and
 * returns Unit.
 */
package com.lorrafen.lanvitec.unity;

import bi.LanviTec;
import bi.LanviTecProvider;

import bx.StateFlows;

import com.lorrafen.consent2.unity.ConsentPlugin;

import consent2.ConsentRequestResult;

import nw.Function0;

import yv.Unit;

public final class LanviTecInitTask implements Function0 {
    public final int kind;

    public LanviTecInitTask(int kind) {
        this.kind = kind;
    }

    @Override // nw.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading INSTANCE runs LanviTecPlugin's static initialization before the provider
                // is queried.
                LanviTecPlugin lanviTecPlugin = LanviTecPlugin.INSTANCE;
                return (LanviTec) LanviTecProvider.Companion.get();
            case 1:
                return StateFlows.of(ConsentRequestResult.Loading.INSTANCE);
            default:
                ConsentPlugin.consentGiven.set(true);
                return Unit.INSTANCE;
        }
    }
}
