/*
 * onCreateView builds the pager and tabs, sets the heading and wires a red close button to
 * DismissClickListener. onCreateDialog removes the window title and lets outside touches close the
 * dialog. onStart then stretches the window across the screen without visibly dimming what lies
 * behind it.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import anand.anand.R;
import hari.haran.TabPagerAdapter;

/**
 * Dialog with two tabs, a detail page for defaultRoute and a map page. Its heading is picked from
 * getTargetRequestCode().
 */
public class StageSelectDialogFragment extends DialogFragment {

    TabLayout tabLayout;

    TextView titleView;
    Button dismissButton;
    private TabPagerAdapter pagerAdapter;
    boolean initialized=false;
    /**
     * Stays 0 unless a target request code was set, and 0 gives the bus-stage heading.
     */
    int requestCode=0;
    /**
     * The route handed to the detail page; no code in this class changes it.
     */
    String defaultRoute="5A";
    /**
     * Page order matters: index 0 is the detail page and index 1 the map, matching the tab indices
     * that TabSelectedListener moves the pager to.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getActivity(),getChildFragmentManager());

        pagerAdapter.addFragment(new TrainDetailFragment(defaultRoute), getString(R.string.title_section1),R.drawable.tab_bus_selector);

        pagerAdapter.addFragment(new TrainMapFragment(), getString(R.string.map_fragment),R.drawable.tab_select_stage);

        viewPager.setAdapter(pagerAdapter);

    }


    private void setupTabs(View rootView) {




        tabLayout=(TabLayout) rootView.findViewById(R.id.tabLayout);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnClickListener(new TabClickListener(this));
        // setupWithViewPager has already created one tab per adapter page, so each index here has
        // a tab and a matching custom view from the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }



        if (tabLayout != null) {
            // Selecting a tab moves the pager to the page with the same index, through
            // TabSelectedListener.
            tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, viewPager));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_train_network, container, false);

        titleView=(TextView) rootView.findViewById(R.id.textView2);


        try {
            requestCode = getTargetRequestCode();
            // 0 or 1 selects the bus-stage heading, 2 or 3 the railway heading, and any other
            // code, for example 7, the general transit heading.
            if(requestCode==0||requestCode==1)
            {
                titleView.setText("Near by Bus Stages");

            }
            else if(requestCode==2||requestCode==3) {

                titleView.setText("Near by Railway Stations");

            }
            else {

                titleView.setText("Near by Transit Locations");

            }
        }catch (Exception e)
        {
            Log.v("DIALOGMAP",e.getMessage());
        }



        setupTabs(rootView);

        getDialog().setTitle("Select Stage");
        dismissButton=(Button) rootView.findViewById(R.id.dismiss);
        dismissButton.setBackgroundColor(Color.RED);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        // Touching outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);

        // requestFeature must be called before the window content is set, which is why it is done
        // here and not in onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;


    }



    @Override
    public void onStart() {
        super.onStart();
        try {
            // Attributes are set in onStart, once the dialog window exists; if getDialog() is
            // null, the catch logs the error and the default layout is kept.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // FLAG_DIM_BEHIND stays set, but a dim amount of 0 makes the dim fully transparent.
            params.dimAmount = 0;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.gravity = Gravity.FILL_HORIZONTAL;
            window.setAttributes(params);
        }catch (Exception e)
        {
            Log.v("DIALOGMAPONSTART",e.getMessage());

        }
    }
    @Override

    public void onResume() {

        super.onResume();
    }

}
