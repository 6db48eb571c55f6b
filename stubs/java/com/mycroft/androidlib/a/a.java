// Stand-in for the app maker's android library (com.mycroft.androidlib): switches the fragment
// shown in one container by position. Each fragment is made on first use by the given factory
// and kept; switching hides the shown one and shows the other, so both hear onHiddenChanged.
package com.mycroft.androidlib.a;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a {

    private static final String TAG_PREFIX = "fragment_switcher:";

    private FragmentManager fragmentManager;
    private final int containerId;
    private Function<Integer, Fragment> fragmentFactory;
    private int currentPosition = -1;

    public a(FragmentManager fragmentManager, int containerId, Function<Integer, Fragment> fragmentFactory) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragmentFactory = fragmentFactory;
    }

    /**
     * Shows the fragment of position and hides every other one that this switcher added.
     */
    public void a(int position) {
        if (fragmentManager == null || position == currentPosition) {
            return;
        }
        String tag = TAG_PREFIX + position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            String fragmentTag = fragment.getTag();
            if (fragmentTag != null && fragmentTag.startsWith(TAG_PREFIX)
                    && !fragmentTag.equals(tag) && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target == null) {
            transaction.add(containerId, fragmentFactory.apply(position), tag);
        } else {
            transaction.show(target);
        }
        transaction.commit();
        currentPosition = position;
    }

    /**
     * Lets go of the fragment manager and the factory; later switches do nothing.
     */
    public void a() {
        fragmentManager = null;
        fragmentFactory = null;
    }
}
