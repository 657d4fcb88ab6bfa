/*
 * Stores an AssetsAndLiabilitiesActivity, a Dialog, an int, a String and five EditText fields, and
 * on each click calls the activity's _lambda$showDialogOfImmovable$40$AssetsAndLiabilitiesActivity
 * method with them. It uses the same Dialog, int, String prefix order as the $38 and $43
 * listeners.
 */
package com.beldetia.eeds.main.AssetsAndLiabilities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final /* synthetic */ class _$$Lambda$AssetsAndLiabilitiesActivity$wp3QSxFJe445c6Y4kSgO_83sjds implements View.OnClickListener {
    public final /* synthetic */ AssetsAndLiabilitiesActivity f$0;
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ EditText f$5;
    public final /* synthetic */ EditText f$6;
    public final /* synthetic */ EditText f$7;
    public final /* synthetic */ EditText f$8;

    /**
     * editText through editText5 become handler arguments four to eight in the order given, so
     * callers must pass them in the order that handler expects.
     */
    public /* synthetic */ _$$Lambda$AssetsAndLiabilitiesActivity$wp3QSxFJe445c6Y4kSgO_83sjds(AssetsAndLiabilitiesActivity assetsAndLiabilitiesActivity, Dialog dialog, int i, String str, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5) {
        this.f$0 = assetsAndLiabilitiesActivity;
        this.f$1 = dialog;
        this.f$2 = i;
        this.f$3 = str;
        this.f$4 = editText;
        this.f$5 = editText2;
        this.f$6 = editText3;
        this.f$7 = editText4;
        this.f$8 = editText5;
    }

    /**
     * Passing the live EditText objects lets the handler see their text as it stands at click
     * time.
     */
    public final void onClick(View view) {
        this.f$0._lambda$showDialogOfImmovable$40$AssetsAndLiabilitiesActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, view);
    }
}
