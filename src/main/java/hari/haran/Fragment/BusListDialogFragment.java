/*
 * Shows a dialog listing a copy of the routes held by the application object, loading them first
 * when none are loaded yet. onAttach keeps the host activity as the callback, and onCreateDialog
 * drops the title and lets a touch outside cancel. onCreateView builds the list with its adapter
 * and row touch listener, plus a red dismiss button. onStart then stretches the window
 * horizontally without dimming. Row touches and the dismiss button are handled by separate
 * listener classes that each receive this fragment.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import anand.anand.R;

import com.google.android.gms.maps.SupportMapFragment;

import hari.haran.RecyclerTouchListener;
import hari.haran.Utils.GlobalVariables;
import hari.haran.adapter.BusListAdapter;

import java.util.ArrayList;

import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * Dialog listing the application's shared bus routes. The hosting activity must implement
 * LocationSelectListener, or attaching fails.
 */
public class BusListDialogFragment extends DialogFragment {
    /**
     * Host activity as cast in onAttach, which runs before onCreateView.
     */
    LocationSelectListener callback;
    RecyclerView recyclerView;
    Button dismissButton;
    TextView titleView;
    /**
     * Shallow clone of the application's routes, so the adapter holds its own list object while
     * the route entries themselves stay shared.
     */
    ArrayList items;
    int selectedIndex=0;
    private SupportMapFragment mapFragment= new SupportMapFragment();

    private void setupRecyclerListener() {
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                new BusListClickListener(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.busdialog, container, false);
        titleView=(TextView)view.findViewById(R.id.textView2);
        ArrayList routes = ((GlobalVariables)getActivity().getApplication()).getRoutes();
        // A null list triggers one loadData call and a second fetch; the clone below needs that
        // second fetch to return a non-null list.
        if (routes == null ) {
            ((GlobalVariables)getActivity().getApplication()).loadData();
            routes = ((GlobalVariables)getActivity().getApplication()).getRoutes();
        }
        items=(ArrayList)routes.clone();
        /* Setup for Recycler View*/
        recyclerView=(RecyclerView) view.findViewById(R.id.dummyfrag_scrollableview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        BusListAdapter adapter=new BusListAdapter(getActivity().getApplicationContext(),
                R.layout.search_item,items);
        recyclerView.setAdapter(adapter);
        // Must run after recyclerView is assigned above, since the touch listener is attached to
        // it.
        setupRecyclerListener();
        dismissButton=(Button) view.findViewById((R.id.dismiss));
        dismissButton.setBackgroundColor(Color.RED);
        dismissButton.setOnClickListener(new DismissDialogListener(this));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, naming the activity, when the host cannot be cast to the listener
        // type.
        try {
            callback = ( LocationSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // requestFeature has to happen before the dialog's content is set, which is why it is done
        // here while the dialog is being created.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            android.view.WindowManager.LayoutParams windowParams = window
                    .getAttributes();
            // A dim amount of 0 keeps FLAG_DIM_BEHIND set but leaves the background undimmed;
            // FILL_HORIZONTAL widens the window to the screen width.
            windowParams.dimAmount = 0;
            windowParams.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            windowParams.gravity = Gravity.FILL_HORIZONTAL;
            window.setAttributes(windowParams);
        } catch (Exception e) {
            Log.v("DIALOGMAPONSTART", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
