package hari.haran.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anand.anand.R;
import hari.haran.Utils.LoadingListener;

/**
 * Web page loaded through HtmlLoadTask from the argument in message. Start and stop callbacks switch
 * between the progress and placeholder layers.
 */
public class MessageFragment extends Fragment implements LoadingListener {
    private final String websiteUrl = "http://developer.android.com";
    private FragmentMarker listener;
    FrameLayout progressBackground;
    FrameLayout dummyBackground;
    LinearLayout adLayout;
    WebView webView;
    private boolean loading=false;
    private boolean loaded=false;
    String message;
    public MessageFragment() {
    }

    /**
     * The argument is stored under "param1", the key read back before the view is built.
     */
    public static MessageFragment newInstance(String message) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", message);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_message, container, false);

        progressBackground = (FrameLayout) root.findViewById(R.id.bg_progessbar);
        progressBackground.setVisibility(View.VISIBLE);
        webView = (WebView) root.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        dummyBackground = (FrameLayout) root.findViewById(R.id.dummyfrag_bg);
        dummyBackground.setVisibility(View.GONE);
        // Found through getActivity() rather than root, so the id is looked up outside this fragment's
        // layout.
        adLayout=(LinearLayout) getActivity().findViewById(R.id.adlinear);

        // message comes from the arguments read earlier, so it is null when the fragment was created
        // without any.
        loadMessage(message);
        return root;
    }

    @Override
    public void onLoadingStart() {
        loading=true;
        loaded=false;
        dummyBackground.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement FragmentMarker, otherwise attaching throws.
        if (context instanceof FragmentMarker) {
            listener = (FragmentMarker) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("param1");
        }
    }

    @Override
    public void onLoadingStop() {
        // Clears loading, shows the placeholder and hides the progress layer, so the next
        // loadMessage call starts a task again.
        progressBackground.setVisibility(View.GONE);
        loaded=true;
        dummyBackground.setVisibility(View.VISIBLE);
        loading=false;
    }
    /**
     * Starts a new task on each call, but only while loading is false.
     */
    public void loadMessage(String message)
    {

        Log.v("MessageResult",message);
        if(!loading) {
           HtmlLoadTask itemTask=new HtmlLoadTask(this,this);
            itemTask.execute(new String[]{message});
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(loading)
        {
            progressBackground.setVisibility(View.VISIBLE);
        }
        // The placeholder is shown every time. The progress layer is shown only when loading is
        // true.
        dummyBackground.setVisibility(View.VISIBLE);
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
