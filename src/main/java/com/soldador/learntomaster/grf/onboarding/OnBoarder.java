/*
 * Replaces the activity's content with the onboarding layout and shows the first page of the list
 * at once, so the list must not be empty. The click listener on the next button keeps the current
 * index. Each press either moves to the next page and redraws it through showPage, or on the last
 * page calls the callback without moving. showPage rewrites every view, including the button's
 * label, so nothing from the previous page stays on screen.
 */
package com.soldador.learntomaster.grf.onboarding;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.learntomaster.grf.R;

import java.util.List;

/**
 * Shows onboarding pages in an activity one at a time, with a button that moves to the next page
 * and reads Finish on the last one.
 */
public class OnBoarder {

    public static void startOnBoarding(final Activity activity, final List<OnBoardingPage> pages,
                                       final OnFinishLastPage onFinish) {
        activity.setContentView(R.layout.onboarding);
        final Button nextButton = activity.findViewById(R.id.onboarding_next);
        // A one-element array holds the index because the anonymous listener can capture only
        // effectively final locals; it stays within 0..pages.size()-1.
        final int[] current = {0};
        showPage(activity, pages, 0);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three pages, presses move the index 0→1→2; a press at 2 calls onFinish and
                // leaves the index at 2, so each further press calls it again.
                if (current[0] == pages.size() - 1) {
                    onFinish.onNext();
                } else {
                    current[0]++;
                    showPage(activity, pages, current[0]);
                }
            }
        });
    }

    private static void showPage(Activity activity, List<OnBoardingPage> pages, int index) {
        OnBoardingPage page = pages.get(index);
        activity.findViewById(R.id.onboarding_page).setBackgroundColor(page.backgroundColor);
        ((ImageView) activity.findViewById(R.id.onboarding_image)).setImageResource(page.imageResId);
        TextView title = activity.findViewById(R.id.onboarding_title);
        title.setText(page.title);
        title.setTextColor(page.textColor);
        TextView description = activity.findViewById(R.id.onboarding_description);
        description.setText(page.description);
        description.setTextColor(page.textColor);
        ((Button) activity.findViewById(R.id.onboarding_next))
                .setText(index == pages.size() - 1 ? "Finish" : "Next");
    }
}
