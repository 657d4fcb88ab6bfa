/*
 * Callback that reports a yes-or-no choice together with the list position it applies to.
 */
package com.beldetia.eeds.listener;

public interface OnYesNoListener {
    void onClickListener(boolean isYes, int position);
}
