package com.soldador.learntomaster.grf.onboarding;

/**
 * Called when the button on the last onboarding page is pressed.
 */
public interface OnFinishLastPage {
    void onNext();
}
