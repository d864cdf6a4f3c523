package hari.haran.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/*** This is the listner class of the Tab pager
 */
class BusTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Both references are fixed at construction.
     */
    final BusActivity activity;
    final ViewPager pager;
 
   /**
    * @param activity  The host Activity
    * @param pager The ViewPager object
    */
    BusTabListener(BusActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }
 
    /**
     * Moves the pager to the page number the tab reports; cases 0 and 1 do nothing further.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // show the given tab
    	pager.setCurrentItem(tab.getPosition());
        switch(tab.getPosition())
		{
		case 0:
			break;
		case 1:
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
