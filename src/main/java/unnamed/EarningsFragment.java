package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the balance, the counts and a banner ad. The figures load once per view creation, and only
 * when online.
 */
public class EarningsFragment extends BaseFragment {
    TextView balanceView;
    TextView clickView;
    TextView referralView;
    TextView impressionView;
    ProgressDialog progressDialog;
    NetworkChecker networkChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View localView = inflater.inflate(R.layout.fragment_my_earning, container, false);
        this.networkChecker = new NetworkChecker(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Loading..");
        LinearLayout earningBannerLayout = (LinearLayout) localView.findViewById(R.id.adView_earning);
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(Constants.bannerAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("2193BA9845E0CCB1BFF080CBC0000096").build();
        earningBannerLayout.addView(adView);
        adView.loadAd(adRequest);
        this.balanceView = ((TextView) localView.findViewById(R.id.tv_earning_balance));
        this.referralView = ((TextView) localView.findViewById(R.id.tv_earning_ref));
        this.clickView = ((TextView) localView.findViewById(R.id.tv_earning_click));
        this.impressionView = ((TextView) localView.findViewById(R.id.tv_earning_impression));
        // When offline, the fields keep their layout defaults and only a toast is shown.
        if (this.networkChecker.isConnected()) {
            new EarningsLoadTask(this).execute(new Void[0]);
        } else {
            Toast.makeText(getActivity(), "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
        }
        return localView;
    }

    // A load still running when this view goes must not keep its dialog showing; its result is
    // then dropped, as getActivity() is null.
    @Override
    public void onDestroyView() {
        this.progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * A raw AsyncTask, so doInBackground and onPostExecute work with Object and cast to Void[] and
     * Boolean.
     */
    public class EarningsLoadTask extends AsyncTask {
        private String balance;
        private String clickCount;
        private String impressionCount;
        private String referralCount;
        private String infoText = "";
        private String errorText = "Error connecting server";
        int resultCode;
        final EarningsFragment owner;

        public EarningsLoadTask(EarningsFragment owner) {
            this.owner = owner;
        }

        @Override
        protected java.lang.Object doInBackground(java.lang.Object[] params) {
            return run(((Void[]) params));
        }

        @Override
        protected void onPostExecute(java.lang.Object result) {
            showResult(((Boolean) result));
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown before the request starts and dismissed in updateViews.
            this.owner.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Always returns true. Failure is carried by resultCode, which stays 0 if the request or
         * parsing throws, and errorText keeps its default.
         */
        protected Boolean fetchEarnings(Void... params) {
            try {
                // A GET to earningsUrl with the user id appended and no parameters.
                JSONObject jsonObject = new JSONObject(new HttpHelper().execute(Constants.myEarningUrl + Constants.currentUser.getUserId(), "GET", new ArrayList()));
                this.resultCode = jsonObject.getInt(Constants.successKey);

                // 0 means the server reported a failure. Other values take this branch, but
                // updateViews shows figures only for exactly 1.
                if (resultCode == 0) {
                    this.errorText = jsonObject.getString(Constants.errorKey);
                } else {
                    this.balance = jsonObject.getString(Constants.totalBalanceKey);
                    this.clickCount = jsonObject.getString(Constants.clickKey);
                    this.impressionCount = jsonObject.getString(Constants.impressionKey);
                    this.referralCount = jsonObject.getString(Constants.referrerKey);
                }
                // Read after the branch, so if this key is missing, the values already read are
                // kept.
                this.infoText = jsonObject.getString(Constants.messageKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return Boolean.valueOf(true);
        }

        protected void updateViews(Boolean result) {
            // When getActivity() returns null, nothing is updated; onDestroyView closed the dialog.
            if (this.owner.getActivity() != null) {
                if (this.owner.progressDialog.isShowing()) {
                    this.owner.progressDialog.dismiss();
                }
                // Only exactly 1 shows the figures. Anything else, including the 0 left by a
                // failed request, shows errorText.
                if (this.resultCode == 1) {
                    this.owner.balanceView.setText("Rs. " + this.balance);
                    this.owner.clickView.setText(this.clickCount);
                    this.owner.impressionView.setText(this.impressionCount);
                    this.owner.referralView.setText(this.referralCount);
                } else {
                    Toast.makeText(this.owner.getActivity(), this.errorText, Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * run and showResult only pass through; the work is in fetchEarnings and updateViews.
         */
        protected Boolean run(Void[] voids) {
            return fetchEarnings(voids);
        }

        protected void showResult(Boolean result) {
            updateViews(result);
        }
    }
}
