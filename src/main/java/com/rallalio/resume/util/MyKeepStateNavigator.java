/*
 * Switches between fragments in one container by hiding the visible one and showing or adding the
 * target, so each destination's fragment and its view state stay alive. navigate keys fragments by
 * destination id used as a tag. The primary navigation fragment marks which one is visible, so the
 * next call knows what to hide.
 */
package com.rallalio.resume.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/** Tab navigator that hides the current tab's fragment and shows the chosen one instead of replacing it. */
@Navigator.Name("keep_state_fragment")
public class MyKeepStateNavigator extends FragmentNavigator {
    /**
     * Supplies the class loader used to instantiate a destination's fragment class on its first
     * visit.
     */
    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public MyKeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // A destination id of 5 gives the tag "5", so each destination maps to at most one
        // fragment in the manager.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.getPrimaryNavigationFragment();
        // On the first navigation there is no primary fragment, so nothing is hidden.
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // Only the first visit creates the fragment, through the manager's factory, and adds
            // it under the tag. Later visits find it by that tag and just show it.
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            transaction.add(containerId, fragment, tag);
        } else {
            // If the target is already primary, it is hidden above and shown here in the same
            // transaction, so it ends up visible.
            transaction.show(fragment);
        }
        // Marking the target primary is what lets the next call find and hide it.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commit is asynchronous, so the fragment is not yet added or shown when navigate returns.
        transaction.commit();
        return destination;
    }
}
