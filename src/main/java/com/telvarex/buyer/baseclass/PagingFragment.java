/*
 * Fragment that passes its own hidden or shown state on to other fragments, which it looks up by
 * id in the host activity's fragment manager.
 */
package com.telvarex.buyer.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class PagingFragment extends Fragment {
    private FragmentManager fragmentManager;
    private List fragments;
    private List fragmentIds;
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList();
        fragmentIds = new ArrayList();
        index = 0;
        // Uses the activity's manager, not the child manager, so the ids must name fragments added
        // to the activity; getActivity is non-null here because onCreate runs after attach.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The loop counts fragments but reads fragmentIds, so the two lists must keep the same
        // length, and each id must be an Integer for the cast to unbox; an id with no fragment
        // found is skipped.
        for (int i = 0;i < fragments.size();i++) {
            int id = (int)fragmentIds.get(i);			
            Fragment fragment = fragmentManager.findFragmentById(id);
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

    }
}
