/*
 * Runs a staggered slide-in of subject cards after the next layout of a RecyclerView. A caller
 * registers the RecyclerView, then during binding registers a domain row followed by that row's
 * cards. Each card is shifted 600px to the right and grouped under its row. On the first global
 * layout, the listener removes itself and forgets the view. Each row then gets a spring chain that
 * pulls its cards back to 0, one after another. Rows and cards registered while no RecyclerView is
 * pending are ignored.
 */
package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class SubjectCardAnimationCoordinator implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds one list per domain row, in registration order. It is emptied after the animations
     * start.
     */
    private final List<List<View>> mSubjectCards = Lists.newArrayList();
    /**
     * The row that newly registered cards join. It is replaced by each registerDomainRow call.
     */
    private List<View> mActiveRow = null;
    private RecyclerView mRootView;

    private void runPendingAnimations() {
        for (List<View> subjectCards : mSubjectCards) {
            // Both the control spring and the attached springs use tension 70 and friction 12.
            SpringChain springChain = SpringChain.create(70, 12, 70, 12);

            for (final View subjectCard : subjectCards) {
                springChain.addSpring(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        subjectCard.setTranslationX(value);
                    }
                });
            }

            for (Spring spring : springChain.getAllSprings()) {
                // Every spring starts at 600, the same offset registerSubjectCard applied, so the
                // cards do not jump before moving.
                spring.setCurrentValue(600);
            }

            // Only the first card's spring is given an end value. The chain passes the motion
            // along to the following cards, which produces the stagger.
            springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
        }
        mSubjectCards.clear();
    }

    public void registerAnimationOnLayout(RecyclerView view) {
        // Registering a second RecyclerView before the first one's layout has fired throws
        // IllegalStateException.
        Preconditions.checkState(mRootView == null, "Can only register on one RecyclerView at a time");
        mRootView = view;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so the animation runs only for the first layout after registration.
        // Clearing mRootView reopens registration.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mRootView = null;
        runPendingAnimations();
    }

    /**
     * This method is expected to be called from the onBindViewHolder step of the adapter, so multiple Views
     * could be registered at once.
     */
    public void registerSubjectCard(View subjectCard) {
        // Cards are collected only while a layout is pending. Otherwise they stay where they are
        // and are never animated.
        if (mRootView != null) {
            Preconditions.checkState(mActiveRow != null, "Must call registerDomainRow first");
            // Keeps the card offscreen until its spring is set to 600 and then driven to 0.
            subjectCard.setTranslationX(600);
            mActiveRow.add(subjectCard);
        }
    }

    public void registerDomainRow(View domainRow) {
        if (mRootView != null) {
            // Starts a new group. Cards registered after this call slide in with this row's chain.
            mActiveRow = Lists.newArrayList();
            mSubjectCards.add(mActiveRow);
        }
    }
}
