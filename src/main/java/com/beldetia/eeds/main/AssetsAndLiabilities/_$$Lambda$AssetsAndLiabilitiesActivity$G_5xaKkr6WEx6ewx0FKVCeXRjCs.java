/*
 * Bundles an AssetsAndLiabilitiesActivity, a Dialog, four EditText fields, a String and an int as
 * a View.OnClickListener, so that a click can reach the activity's
 * _lambda$showDialogOfImmovable$48$AssetsAndLiabilitiesActivity method with them. The constructor
 * stores its arguments once, and they are never reassigned.
 */
package com.beldetia.eeds.main.AssetsAndLiabilities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final /* synthetic */ class _$$Lambda$AssetsAndLiabilitiesActivity$G_5xaKkr6WEx6ewx0FKVCeXRjCs implements View.OnClickListener {
    public final /* synthetic */ AssetsAndLiabilitiesActivity f$0;
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ EditText f$5;
    public final /* synthetic */ String f$6;
    public final /* synthetic */ int f$7;

    public /* synthetic */ _$$Lambda$AssetsAndLiabilitiesActivity$G_5xaKkr6WEx6ewx0FKVCeXRjCs(AssetsAndLiabilitiesActivity assetsAndLiabilitiesActivity, Dialog dialog, EditText editText, EditText editText2, EditText editText3, EditText editText4, String str, int i) {
        this.f$0 = assetsAndLiabilitiesActivity;
        this.f$1 = dialog;
        this.f$2 = editText;
        this.f$3 = editText2;
        this.f$4 = editText3;
        this.f$5 = editText4;
        this.f$6 = str;
        this.f$7 = i;
    }

    /**
     * Arguments go out in stored order: the Dialog, the four EditText fields as passed, the
     * String, the int, then the clicked View. Because the same EditText objects are passed, the
     * handler sees their contents at click time, not at construction.
     */
    public final void onClick(View view) {
        this.f$0._lambda$showDialogOfImmovable$48$AssetsAndLiabilitiesActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}
