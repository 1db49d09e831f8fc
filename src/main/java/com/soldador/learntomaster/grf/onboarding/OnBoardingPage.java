/*
 * Holds one onboarding page's image resource, background and text colours, title and description
 * in final fields; the fields are package-private so OnBoarder reads them directly when it draws a
 * page.
 */
package com.soldador.learntomaster.grf.onboarding;

/**
 * One onboarding page: its image, colours, title and description.
 */
public class OnBoardingPage {
    final int imageResId;
    final int backgroundColor;
    final int textColor;
    final String title;
    final String description;

    public OnBoardingPage(int imageResId, int backgroundColor, int textColor, String title,
                          String description) {
        this.imageResId = imageResId;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.title = title;
        this.description = description;
    }
}
