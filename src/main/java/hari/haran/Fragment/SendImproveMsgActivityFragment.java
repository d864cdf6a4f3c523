/*
 * Feedback form with an email box and a message box, sent as a POST through a shared Volley queue
 * when the submit button is tapped. submitForm copies both fields, marks the first empty one with
 * an error and calls sendMessage only when both hold text. sendMessage shows a progress dialog and
 * hands the reply and any error to FeedbackResponseListener and FeedbackErrorListener, each given
 * this fragment.
 */
package hari.haran.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anand.anand.R;

import com.android.volley.Request;

import hari.haran.Classes.ParamsJsonRequest;
import hari.haran.Utils.GlobalVariables;

import java.util.HashMap;
import java.util.Map;

public class SendImproveMsgActivityFragment extends Fragment {

    /**
     * A new dialog is created on each sendMessage call; the field keeps only the latest one.
     */
    ProgressDialog progressDialog;


    EditText emailInput;
    EditText messageInput;
    TextView titleView;
    Button submitButton;
    LinearLayout formLayout;
    /**
     * Empty until the first tap; submitForm overwrites both fields on every tap.
     */
    private String email = "";
    private String message = "";


    final void submitForm() {

        Log.v("VALUECHECK","buton checking");
        try {


            // Each field is copied on every tap, so an emptied box empties the stored value.
            if (emailInput.getText().toString().compareTo("") != 0&&emailInput.getText().toString() != null) {
                email = emailInput.getText().toString();
            } else email = "";
            if (messageInput.getText().toString().compareTo("") != 0&&messageInput.getText().toString() != null) {
                message = messageInput.getText().toString();
            } else message = "";


            // Email is checked first, so when both boxes are empty only the email box gets the
            // error and the focus.
            if(email.compareToIgnoreCase("")==0)
            {
                emailInput.setError("This field is required");
                emailInput.requestFocus();
            }
            else if(message.compareToIgnoreCase("")==0)
            {
                messageInput.setError("This field is required");
                messageInput.requestFocus();
            }
            else {
                Log.v("VALUECHECK","email checking");
                sendMessage(email,message);
            }
        }catch (Exception e)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_improve_msg, container, false);

        titleView = (TextView) rootView.findViewById(R.id.title);
        emailInput = (EditText) rootView.findViewById(R.id.taskName);
        messageInput = (EditText) rootView.findViewById(R.id.predessor);
        formLayout = (LinearLayout) rootView.findViewById(R.id.edittest_ll);
        submitButton = (Button) rootView.findViewById(R.id.submit_message);
        // The button only calls submitForm; validation and sending happen there.
        submitButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          submitForm();
                                                      }
                                                  }
        );

        return rootView;
    }

    /**
     * Posts the two values under the keys "email" and "message", with "json_obj_req" as the
     * request's tag in the queue. The progress dialog is shown before the request is queued, so it
     * is visible while the request runs.
     */
    public void sendMessage(String email, String message) {


        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
             Log.v("VALUECHECK","email"+email+"message"+message);
            final Map<String, String> params = new HashMap<String, String>();
            params.put("email", email);
            params.put("message", message);

            ParamsJsonRequest jsonObjReq = new ParamsJsonRequest(Request.Method.POST,
                    "http://feedback.example/insert_mtcmessage.php", params,
                    new FeedbackResponseListener(this), new FeedbackErrorListener(this));

            // Adding request to request queue
            GlobalVariables.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        }
        catch (Exception e)
        {

        }
    }

}
