/*
 * Callback interface with a single method that receives a yes-or-no choice as a boolean.
 */
package com.beldetia.eeds.listener;

public interface AlertYesNoClick {
    void onClick(boolean isYes);
}
