/*
 * Payout screen. onCreateView sets up a progress dialog, a network checker and the amount and
 * result views, and its button starts a PayoutTask once the amount is non-empty and the device is
 * online. The task shows the dialog, sends a POST to a URL built from Constants, the user id and
 * the amount, then reads the JSON answer. On the UI thread it hides the dialog and shows the
 * answer's message or error text, or a fallback on any failure.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a Paytm payout request for the signed-in user and shows the server's answer.
 */
public class PaytmFragment extends BaseFragment {
    EditText amountInput;
    TextView resultView;
    ProgressDialog progressDialog;
    NetworkChecker networkChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paytm, container, false);
        this.networkChecker = new NetworkChecker(getActivity());
        // One dialog per created view; onDestroyView dismisses it.
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Loading..");
        this.amountInput = (EditText) view.findViewById(R.id.et_paytm_amount);
        this.resultView = (TextView) view.findViewById(R.id.tv_paytm_result);
        view.findViewById(R.id.button_paytm_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an amount of only spaces counts as empty.
                String amount = amountInput.getText().toString().trim();
                if (amount.isEmpty()) {
                    amountInput.setError("Please enter amount");
                } else if (networkChecker.isConnected()) {
                    new PayoutTask(PaytmFragment.this).execute(amount);
                } else {
                    Toast.makeText(getActivity(), "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    // A load still running when this view goes must not keep its dialog showing; its result is
    // then dropped, as getActivity() is null.
    @Override
    public void onDestroyView() {
        this.progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * A static nested task that reaches the fragment only through the owner reference.
     */
    public static class PayoutTask extends AsyncTask<String, Void, Boolean> {
        final PaytmFragment owner;
        int resultCode;
        /**
         * Starts empty; doInBackground replaces it with the answer's text or a fallback message.
         */
        String resultText = "";

        public PayoutTask(PaytmFragment owner) {
            this.owner = owner;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the UI thread before the background request starts.
            this.owner.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The trimmed amount is appended as typed; e.g. amount "50" gives base URL + user id +
            // amount parameter + "50" + type parameter + "Paytm".
            String url = Constants.paytmRequestUserUrl + Constants.currentUser.getUserId()
                    + Constants.amountParam + params[0] + Constants.typeParam + "Paytm";
            try {
                // The POST carries an empty parameter list, since every value is already in the
                // URL.
                JSONObject jsonObject = new JSONObject(new HttpHelper().execute(url, "POST", new ArrayList<NameValuePair>()));
                this.resultCode = jsonObject.getInt(Constants.successKey);
                // A code of 1 reads the message key; any other code reads the error key.
                this.resultText = jsonObject.getString(this.resultCode == 1 ? Constants.messageKey : Constants.errorKey);
            } catch (Exception e) {
                // Any failure, including a missing key or an unparsable answer, ends here with the
                // same fallback text.
                this.resultText = "Error connecting server";
                e.printStackTrace();
            }
            // Always true; onPostExecute does not use the value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // After the fragment is detached getActivity() is null, so the answer is not shown.
            if (this.owner.getActivity() != null) {
                this.owner.progressDialog.dismiss();
                this.owner.resultView.setText(this.resultText);
            }
        }
    }
}
