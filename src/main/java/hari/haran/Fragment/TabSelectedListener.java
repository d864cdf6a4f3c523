/*
 * Keeps the dialog's pager in step with its tabs: selecting a tab moves the pager to the page with
 * the same index. Unselecting and reselecting a tab do nothing.
 */
package hari.haran.Fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class TabSelectedListener implements TabLayout.OnTabSelectedListener
{

    final StageSelectDialogFragment owner;
    final ViewPager pager;

    TabSelectedListener(StageSelectDialogFragment owner, ViewPager viewPager) {
        this.owner = owner;
        pager = viewPager;

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {


        // Tab index and page index must match, so the tab order follows the order in which
        // setupPager adds pages.
        pager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition())
        {
            case 0:


                break;

            case 1:


                break;
            case 2:

                break;

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
