/*
 * Holds an AssetsAndLiabilitiesActivity, a Dialog, an int, a String, a Spinner and an EditText,
 * and on each click hands them to the activity's
 * _lambda$showDialogOfImmovable$43$AssetsAndLiabilitiesActivity method. The fields are final, so
 * one instance always forwards the same objects.
 */
package com.beldetia.eeds.main.AssetsAndLiabilities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

public final /* synthetic */ class _$$Lambda$AssetsAndLiabilitiesActivity$JcC16wgSdH_2McA1NDy6C3xF4NY implements View.OnClickListener {
    public final /* synthetic */ AssetsAndLiabilitiesActivity f$0;
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ Spinner f$4;
    public final /* synthetic */ EditText f$5;

    public /* synthetic */ _$$Lambda$AssetsAndLiabilitiesActivity$JcC16wgSdH_2McA1NDy6C3xF4NY(AssetsAndLiabilitiesActivity assetsAndLiabilitiesActivity, Dialog dialog, int i, String str, Spinner spinner, EditText editText) {
        this.f$0 = assetsAndLiabilitiesActivity;
        this.f$1 = dialog;
        this.f$2 = i;
        this.f$3 = str;
        this.f$4 = spinner;
        this.f$5 = editText;
    }

    /**
     * The order here is Dialog, int, String, Spinner, EditText, then the clicked View; unlike the
     * $48 listener, the int comes before the String.
     */
    public final void onClick(View view) {
        this.f$0._lambda$showDialogOfImmovable$43$AssetsAndLiabilitiesActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
