package ng.com.piccmaq.asap_rocky_styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;

import ng.com.piccmaq.asap_rocky_styles.third_party.CopyrightBottomSheet;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTheFirstPageInAThreeColumnGridUnderTheCopyrightNotice() {
        launch();
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(12, list().getAdapter().getItemCount());
        assertEquals(101, (int) styles().get(0).getPostId());

        CopyrightBottomSheet sheet = sheet(CopyrightBottomSheet.SHOW_COPYRIGHT_INFO);
        TextView title = sheet.getView().findViewById(R.id.copyright_title);
        // Polled rather than asserted at once, since the notice text may be filled in only after
        // the sheet appears.
        waitFor(() -> "Copyright notice".contentEquals(title.getText()));
        assertEquals("I accept", ((TextView) sheet.getView().findViewById(R.id.copyright_positive_button)).getText().toString());
        assertFalse(sheet.isCancelable());
    }
}
