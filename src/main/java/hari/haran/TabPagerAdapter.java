/*
 * Feeds a ViewPager with fragments in the order added, each paired with a tab title and an icon
 * kept in parallel lists at the same index. The activities add all pages before attaching the
 * adapter, and getTabView then builds each tab's custom icon-and-title view by position.
 */
package hari.haran;

import anand.anand.R;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter
{

    private int[] iconIds = {R.drawable.tab_selector1, R.drawable.tab_train_selector, R.drawable.tab_bus_selector, R.drawable.tab_select_stage};
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private Context context;

    public TabPagerAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i)
    {
        return fragments.get(i);
    }

    /**
     * Appends to all three lists together, so index i names the same page in getItem, getPageTitle
     * and getTabView.
     */
    public void addFragment(Fragment fragment, String title, int iconId)
    {
        fragments.add(fragment);
        icons.add(iconId);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    public View getTabView(int position)
    {
        // Inflates the tab view with no parent; a position past the added pages makes the list
        // lookups throw.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView)v.findViewById(R.id.tabText);
        ImageView img = (ImageView)v.findViewById(R.id.tabImage);
        tv.setText(titles.get(position));
        img.setImageResource(icons.get(position));
        // Only the first tab is marked selected, which matches the pager's starting page 0.
        if (position == 0)
            v.setSelected(true);
        return v;
    }
}
