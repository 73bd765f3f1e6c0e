/*
 * Shows the matches of one cup round in a RecyclerView, as one page of the parent's ViewPager. The
 * parent builds it with the whole match list, this round's name, the round's key and the number of
 * rounds. initializeComponent keeps only this round's entries, splitting them into even and odd by
 * their index in the full list, and hands both lists to CupTreeViewAdapterNew. Back and forward
 * clicks from the adapter return through onItemClick and move the parent's ViewPager by one page.
 */
package com.torriren.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torriren.R;
import com.torriren.adapter.CupTreeViewAdapterNew;
import com.torriren.model.CupTreeViewModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.util.Utils;

import java.util.ArrayList;

public class CupTreeMatchRoundFragmentNew extends BaseFragment implements CupTreeViewAdapterNew.OnItemClick {
    /**
     * currentPosition holds the cup round id the parent used as the map key, and total_tabsize the
     * number of rounds; both go to the adapter unchanged.
     */
    public int currentPosition, total_tabsize;
    public String matchModelName;
    public ArrayList<CupTreeViewModel> list = new ArrayList<>();
    public ViewPager viewPager;
    public ArrayList<CupTreeViewModel> even = new ArrayList<>();
    public ArrayList<CupTreeViewModel> odd = new ArrayList<>();

    public CupTreeMatchRoundFragmentNew() {
    }

    /**
     * These values live only in fields, not in the arguments Bundle, so an instance made with the
     * empty constructor keeps an empty list and shows no rows.
     */
    public CupTreeMatchRoundFragmentNew(ArrayList<CupTreeViewModel> list, String matchModelName, int currentPosition, int total_tabsize) {
        this.list = list;
        this.matchModelName = matchModelName;
        this.currentPosition = currentPosition;
        this.total_tabsize = total_tabsize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_cuptree_matchround;
    }

    @Override
    public void initializeComponent(View rootView) {
        Utils.sendScreenTrackingAnalytics("MatchDetail_Tab_Cuptree");
        Utils.adJustTrackingAnalytics("ADJUST_EVENT_TOKEN");
        even.clear();
        odd.clear();
        // viewPager is set only when the parent is CupTreeViewFragmentNew; onItemClick depends on
        // it.
        Fragment fragment = getParentFragment();
        if (fragment instanceof CupTreeViewFragmentNew) {
            viewPager = ((CupTreeViewFragmentNew) fragment).viewPager;
        }
        RecyclerView rvCuptreeview = rootView.findViewById(R.id.rvCuptreeview);
        LiveMatcheModel liveMatcheModel = new LiveMatcheModel();

        even = new ArrayList<>();
        odd = new ArrayList<>();
        // Without arguments the method returns before an adapter is attached, so the list stays
        // blank.
        if (getArguments() == null) return;
        if (getArguments().containsKey("BUNDLE_MATCHES_MODEL")) {
            liveMatcheModel = getArguments().getParcelable("BUNDLE_MATCHES_MODEL");
        }
        // Matches of this round are split by their position in the full list
        for (int i = 0; i < list.size(); i++) {
            // Parity comes from the index in the full list, not the position within the round.
            // Example: names A,A,B,A,B,A at indices 0 to 5 with matchModelName A give even = [0]
            // and odd = [1,3,5].
            if (list.get(i).getMatch_round_name().equalsIgnoreCase(matchModelName)) {
                if (i % 2 == 0) {
                    even.add(list.get(i));
                } else {
                    odd.add(list.get(i));
                }
            }
        }
        // The adapter and divider are attached only while the fragment has an activity.
        if (getActivity() != null) {
            rvCuptreeview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            rvCuptreeview.setAdapter(new CupTreeViewAdapterNew(even, odd, currentPosition, total_tabsize, this));
        }

    }

    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.ivBack1:
            case R.id.ivBack2:
                // ViewPager clamps the target to the valid page range, so stepping back from the
                // first page or forward from the last leaves the page unchanged.
                viewPager.setCurrentItem((viewPager.getCurrentItem() - 1));
                break;
            case R.id.ivForward:
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
                break;
        }
    }
}
