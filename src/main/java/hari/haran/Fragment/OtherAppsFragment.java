/*
 * Shows two tappable rows, each opening a different app's store page through its own click
 * listener, which starts activities on this fragment. The host activity must implement
 * OnFragmentInteractionListener or attaching fails; the reference is held only between attach and
 * detach. newInstance stores a string argument under "param1", and onCreate reads it back into
 * param.
 */
package hari.haran.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import anand.anand.R;

public class OtherAppsFragment extends Fragment  {

    private final String websiteUrl = "http://developer.android.com";

    String param;
    LinearLayout alamaariLayout;
    LinearLayout madrasLayout;
    private OnFragmentInteractionListener listener;

    public OtherAppsFragment() {
    }

    /**
     * The value goes into the arguments bundle rather than a field, so it survives the framework
     * re-creating the fragment through the no-argument constructor.
     */
    public static OtherAppsFragment newInstance(String param) {
        OtherAppsFragment fragment = new OtherAppsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_other_apps, container, false);
        alamaariLayout = (LinearLayout) root.findViewById(R.id.alamaari);
        madrasLayout=(LinearLayout) root.findViewById(R.id.madras);
        alamaariLayout.setOnClickListener(new BookReaderClickListener(this));
        madrasLayout.setOnClickListener(new CityQuizClickListener(this));
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here refuses any host that lacks the interface before any view is created.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {



        super.onStart();

    }

    @Override
    public void onResume() {

        super.onResume();
    }




}
