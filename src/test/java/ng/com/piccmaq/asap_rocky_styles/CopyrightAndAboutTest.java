package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ng.com.piccmaq.asap_rocky_styles.third_party.CopyrightBottomSheet;

public class CopyrightAndAboutTest extends AppTestBase {

    /**
     * The sheet under test, set by noticeShown or by an About lookup; text and click read its
     * view.
     */
    private CopyrightBottomSheet sheet;

    private CopyrightBottomSheet noticeShown() {
        launch();
        sheet = sheet(CopyrightBottomSheet.SHOW_COPYRIGHT_INFO);
        waitFor(() -> "Copyright notice".equals(text(R.id.copyright_title)));
        return sheet;
    }

    /** The notice the sheet has loaded from the server, or null before it arrives. */
    private Object loadedNotice() {
        try {
            // Read through reflection from a private field; a non-null value means the server's
            // answer has arrived.
            return field(CopyrightBottomSheet.class, "copyrightNotice").get(sheet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        return ((TextView) sheet.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        sheet.getView().findViewById(id).performClick();
        idle(100);
    }

    private String nextWebPage() {
        // getNextStartedActivity removes the intent it returns, so each call checks a newer start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void acceptingIsStoredAndKeptAcrossARestartAndGoesOnToTheAppInfoTheFirstTime() {
        noticeShown();
        // Before acceptance, the negative button reads "Reject".
        assertEquals("Reject", text(R.id.copyright_negative_button));
        click(R.id.copyright_positive_button);
        // Accepting stores the flag and turns the same sheet into the app information view.
        assertTrue(activity.getBooleanSharedPreference("HAS_ACCEPTED_COPYRIGHT_NOTICE", false));
        assertEquals(activity.getString(R.string.action_about), text(R.id.copyright_title));
        assertEquals(activity.getString(R.string.app_information), text(R.id.copyright_body));

        // This relaunches the activity within the same test. The stored acceptance makes the new
        // notice cancelable, and OK now simply closes it.
        noticeShown();
        assertTrue(sheet.isCancelable());
        click(R.id.copyright_positive_button);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void anEmptyAnswerToTheNoticeRequestIsFollowedByANewOne() {
        // The first notice request gets an empty body; the sheet is still expected to end up
        // showing the notice.
        server.answerNext("pmq_celeb_app_get_copyright_notice", "");
        noticeShown();
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void rejectingClearsTheAcceptanceAndClosesTheApp() {
        noticeShown();
        click(R.id.copyright_negative_button);
        // The default passed is true, so this passes only if rejecting actually stored false
        // rather than leaving the key unset.
        assertFalse(activity.getBooleanSharedPreference("HAS_ACCEPTED_COPYRIGHT_NOTICE", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readMoreOpensThePrivacyPolicyPage() {
        noticeShown();
        click(R.id.copyright_neutral_button);
        assertEquals(activity.getString(R.string.privacy_policy_url), nextWebPage());
    }

    @Test
    public void theNoticeCannotBeDismissedOrCancelledBeforeAcceptance() {
        noticeShown();
        TextView title = sheet.getView().findViewById(R.id.copyright_title);
        // Each refusal loads the notice again and shows it anew.
        title.setText("");
        // The title was blanked just before, so the wait can only pass after the notice has been
        // shown again.
        sheet.dismiss();
        waitFor(() -> "Copyright notice".equals(text(R.id.copyright_title)));
        title.setText("");
        // Calls the cancel callback directly, as a back press or a tap outside the sheet would.
        sheet.onCancel(sheet.getDialog());
        waitFor(() -> "Copyright notice".equals(text(R.id.copyright_title)));
        assertTrue(sheet.isAdded() && sheet.getDialog().isShowing());
    }

    @Test
    public void theAboutActionShowsAppInfoWithTermsPrivacyAndContact() {
        noticeShown();
        // clickMenuItem goes through the activity's onOptionsItemSelected.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        sheet = sheet(CopyrightBottomSheet.SHOW_APP_INFO);
        assertEquals(activity.getString(R.string.action_about), text(R.id.copyright_title));
        // On the About sheet the negative button opens the privacy policy and the neutral button
        // opens the developers' contact page.
        click(R.id.copyright_negative_button);
        assertEquals(activity.getString(R.string.privacy_policy_url), nextWebPage());
        click(R.id.copyright_neutral_button);
        assertEquals(activity.getString(R.string.app_developers_contact_url), nextWebPage());

        // The click is repeated on every round until the title reads the notice, so the test does
        // not depend on when the notice request completes.
        waitFor(() -> {
            click(R.id.show_terms_and_policy_button);
            return "Copyright notice".equals(text(R.id.copyright_title));
        });
    }

    @Test
    public void okOnTheAboutSheetClosesItForAnAcceptedUser() {
        noticeShown();
        click(R.id.copyright_positive_button);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        sheet = sheet(CopyrightBottomSheet.SHOW_APP_INFO);
        // OK is pressed only after the sheet holds the loaded notice.
        waitFor(() -> loadedNotice() != null);
        click(R.id.copyright_positive_button);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theWebPageShowsTheGivenUrl() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.app_developers_contact_url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(Intent.EXTRA_STREAM, url)).setup().get();
        // setContentView was given the WebView itself, so it is the first child of the content
        // frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
