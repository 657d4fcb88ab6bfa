/*
 * Callback with a single method that reports the list position of a clicked plan.
 */
package com.beldetia.eeds.listener;

public interface PlanClickListener {
    void onPlanClick(int position);
}
