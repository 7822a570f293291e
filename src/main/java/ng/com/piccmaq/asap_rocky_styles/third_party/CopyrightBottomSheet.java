package ng.com.piccmaq.asap_rocky_styles.third_party;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;

import ng.com.piccmaq.asap_rocky_styles.MainActivity;
import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.WebViewActivity;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.ApiInterface;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CopyrightNotice;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.RetrofitBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CopyrightBottomSheet extends SuperBottomSheetFragment {

    View v;
    MainActivity mainActivity;
    Button positive_button, negative_button, neutral_button, show_terms_and_policy_button;
    TextView title, body;
    Context context;

    SharedPreferences sharedPref;
    /**
     * In-memory copies of the two preference flags, loaded in onCreateView and updated together
     * with each write.
     */
    boolean HAS_ACCEPTED_COPYRIGHT_NOTICE = false;
    boolean HAS_SEEN_APP_INFO = false;

    /**
     * Only SHOW_COPYRIGHT_INFO is compared with the tag; any other tag, including SHOW_APP_INFO or
     * null, opens the app-information page.
     */
    public static final String SHOW_COPYRIGHT_INFO = "SHOW_COPYRIGHT_INFO";
    public static final String SHOW_APP_INFO = "SHOW_APP_INFO";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes MainActivity hosts the sheet; any other host throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        context = mainActivity;

        HAS_ACCEPTED_COPYRIGHT_NOTICE = getBooleanSharedPreference("HAS_ACCEPTED_COPYRIGHT_NOTICE", false);
        HAS_SEEN_APP_INFO = getBooleanSharedPreference("HAS_SEEN_APP_INFO", false);

        v = inflater.inflate(R.layout.activity_copyright, container, false);

        positive_button = (Button) findViewById(R.id.copyright_positive_button);
        negative_button = (Button) findViewById(R.id.copyright_negative_button);
        neutral_button = (Button) findViewById(R.id.copyright_neutral_button);
        show_terms_and_policy_button = (Button) findViewById(R.id.show_terms_and_policy_button);
        // Nothing in this class makes this button visible again once it is hidden here.
        if (!HAS_ACCEPTED_COPYRIGHT_NOTICE)
            show_terms_and_policy_button.setVisibility(View.GONE);

        body = (TextView) findViewById(R.id.copyright_body);
        title = (TextView) findViewById(R.id.copyright_title);
        showSnackBar(R.string.loading);

        fetch_copyright_data(false);

        if (SHOW_COPYRIGHT_INFO.equals(this.getTag())) {
            Log.e("tester", "jgb");
            // While the notice is unaccepted, back press and outside taps are off; the positive
            // button turns them back on.
            setCancelable(HAS_ACCEPTED_COPYRIGHT_NOTICE);
            show_copyright_notice(true);
        } else {
            showAppInfo();
            setBooleanSharedPreference("HAS_SEEN_APP_INFO", true);
        }
        return v;
    }

    /**
     * Valid only after v is inflated in onCreateView; called earlier, it throws
     * NullPointerException.
     */
    protected View findViewById(int id) {
        return v.findViewById(id);
    }

    private void setBooleanSharedPreference(String key, boolean value) {
        mainActivity.setBooleanSharedPreference(key, value);
    }

    private boolean getBooleanSharedPreference(String key, boolean default_value) {
        return mainActivity.getBooleanSharedPreference(key, default_value);
    }

    /**
     * Blocks a second concurrent request; both callbacks clear it.
     */
    boolean is_fetching_copyright_notice = false;

    private void show_copyright_notice(boolean force) {
        // True only when neither a pending auto-show nor the caller forces display.
        boolean not_forced = (!this.show_copyright_info_after_load && !force);

        if (this.copyrightNotice == null) {
            this.fetch_copyright_data(true);
            return;
        }

        // Leaves the sheet open with whatever it currently shows.
        if (this.copyrightNotice.getCopyrightNoticeText() == null || this.copyrightNotice.getCopyrightNoticeText().isEmpty())
            return; //do nothing

        // Empty branch on purpose: falls through to display when any condition holds, otherwise
        // closes the sheet.
        if (!not_forced || !HAS_ACCEPTED_COPYRIGHT_NOTICE || this.copyrightNotice.getForceShowNoticeText()) {
        } else {
            // Reached only when acceptance is recorded, so the overridden dismiss() really closes
            // the sheet.
            dismiss();
            return; //don't show dialog again from this point
        }

        title.setText(this.copyrightNotice.getCopyrightNoticeHeader());
        body.setText(this.copyrightNotice.getCopyrightNoticeText());

        // Each page switch replaces the listeners, so the four buttons always act for the page on
        // screen.
        show_terms_and_policy_button.setText(R.string.action_about);
        show_terms_and_policy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppInfo();
            }
        });

        positive_button.setText(this.copyrightNotice.getIUnderstandBtnName());
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyrightNotice == null) return;
                setCancelable(true);
                // The field is set before dismiss() below runs, so that call passes its acceptance
                // check.
                HAS_ACCEPTED_COPYRIGHT_NOTICE = true;
                setBooleanSharedPreference("HAS_ACCEPTED_COPYRIGHT_NOTICE", true);
                // If the info page has not been seen yet, it is shown next instead of closing.
                if (!HAS_SEEN_APP_INFO) showAppInfo();
                else dismiss();
            }
        });

        negative_button.setText(this.copyrightNotice.getRejectBtnName());
        negative_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HAS_ACCEPTED_COPYRIGHT_NOTICE = false;
                setBooleanSharedPreference("HAS_ACCEPTED_COPYRIGHT_NOTICE", false);
                // Finishes MainActivity and the activities below it in its task that share its
                // affinity, without closing the sheet first.
                mainActivity.finishAffinity();
            }
        });

        neutral_button.setText(this.copyrightNotice.getReadMoreBtnName());
        neutral_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPrivacyPolicyPage();
            }
        });

    }

    /**
     * Marks the page as seen before drawing it, so a later acceptance closes the sheet instead of
     * coming back here. Its OK button calls show_copyright_notice unforced, which decides whether
     * to close.
     */
    public void showAppInfo() {
        HAS_SEEN_APP_INFO = true;
        setBooleanSharedPreference("HAS_SEEN_APP_INFO", true);

        title.setText(R.string.action_about);
        body.setText(R.string.app_information);

        show_terms_and_policy_button.setText(R.string.terms_and_policy);
        show_terms_and_policy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_copyright_notice(true);
            }
        });

        positive_button.setText(R.string.ok_i_understand);
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_copyright_notice(false);
            }
        });

        negative_button.setText(R.string.privacy_policy);
        negative_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPrivacyPolicyPage();
            }
        });

        neutral_button.setText(R.string.contact_developers);
        neutral_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The URL is passed in EXTRA_STREAM, so WebViewActivity has to read that same
                // extra key.
                intent.putExtra(Intent.EXTRA_STREAM, getResources().getString(R.string.app_developers_contact_url));
                startActivity(intent);
            }
        });
    }

    private void loadPrivacyPolicyPage() {
        mainActivity.loadPrivacyPolicyPage();
    }

    public void showSnackBar(int message_id) {
        mainActivity.showSnackBar(message_id);
    }

    public void showSnackBar(String message) {
        mainActivity.showSnackBar(message);
    }

    /**
     * Stays null until the first response with a body, and is never cleared afterwards.
     */
    CopyrightNotice copyrightNotice;
    /**
     * Once true it stays true for this fragment, because fetch_copyright_data only ORs into it;
     * from then on show_copyright_notice treats every call as forced.
     */
    boolean show_copyright_info_after_load = false;

    public void fetch_copyright_data(boolean auto_show_copyright_info_after_load) {
        this.show_copyright_info_after_load = this.show_copyright_info_after_load || auto_show_copyright_info_after_load;
        // A call made during a fetch still records its show request above, so the response already
        // on its way will display the notice.
        if (this.is_fetching_copyright_notice) return;
        if (this.show_copyright_info_after_load)
            showSnackBar(R.string.loading_copyright_information);
        this.is_fetching_copyright_notice = true;

        // Built on each call through RetrofitBuilder; enqueue runs the request off the main
        // thread, and Retrofit delivers the callbacks on Android's main thread.
        ApiInterface apiService =
                RetrofitBuilder.getClient(context).create(ApiInterface.class);

        Call<CopyrightNotice> copyright_notice_call = apiService.doGetCopyrightNotice();
        copyright_notice_call.enqueue(new Callback<CopyrightNotice>() {
            @Override
            public void onResponse(Call<CopyrightNotice> call, Response<CopyrightNotice> response) {
                // Cleared before the null check, so the reload that dismiss() asks for is sent.
                is_fetching_copyright_notice = false;
                if (response.body() == null) {
                    dismiss();
                    return;
                }
                copyrightNotice = response.body();
                // Shows the notice only if a caller asked for it; otherwise the result is just
                // cached for the next request.
                if (show_copyright_info_after_load) show_copyright_notice(false);
            }

            @Override
            public void onFailure(Call<CopyrightNotice> call, Throwable t) {
                is_fetching_copyright_notice = false;
                showSnackBar(R.string.api_fetch_error_server_unreachable);
            }
        });
    }

    @Override
    public void dismiss() {
        // Until acceptance, closing is refused: the notice is fetched again with auto-show so it
        // is drawn once more.
        if (HAS_ACCEPTED_COPYRIGHT_NOTICE)
            super.dismiss();
        else {
            showSnackBar(R.string.please_accept_the_terms_and_conditions);
            fetch_copyright_data(true);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside tap goes through the same acceptance gate as dismiss().
        if (HAS_ACCEPTED_COPYRIGHT_NOTICE)
            super.onCancel(dialog);
        else {
            showSnackBar(R.string.please_accept_the_terms_and_conditions);
            fetch_copyright_data(true);
        }
    }

}
