package hari.haran.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/*** This is the listner class of the Tab pager
 */
class StageTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Both references are fixed at construction.
     */
    final StageActivity activity;
    final ViewPager pager;
 
   /**
    * @param activity  The host Activity
    * @param pager The ViewPager object
    */
    StageTabListener(StageActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }
 
    /**
     * Moves the pager to the page number the tab reports; the switch has only a default that does
     * nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // show the given tab
    	pager.setCurrentItem(tab.getPosition());
        switch(tab.getPosition())
		{
		default:
			break;
		}
 
    }
 
    /**
     * Left empty, so no work happens for these tab events.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
 
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
