// The start command's launcher, doing the phone's part only: it starts the stand-in server,
// creates Picasso's provider, launches MainActivity under Robolectric, waits for the first page,
// prints what the screen shows and saves a screenshot to target/screenshot.png.
package appapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ng.com.piccmaq.asap_rocky_styles.AppTestBase;
import ng.com.piccmaq.asap_rocky_styles.R;
import ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects.CelebStyle;
import ng.com.piccmaq.asap_rocky_styles.third_party.CopyrightBottomSheet;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        CopyrightBottomSheet sheet = sheet(CopyrightBottomSheet.SHOW_COPYRIGHT_INFO);
        TextView title = sheet.getView().findViewById(R.id.copyright_title);
        waitFor(() -> title.getText().length() > 0 && imagesLoaded(list()));
        idle(1000);

        System.out.println("\n== " + activity.getTitle() + ": " + list().getAdapter().getItemCount()
                + " styles in a " + list().getLayoutManager().getClass().getSimpleName());
        for (CelebStyle style : styles()) {
            System.out.println("  #" + style.getPostId() + " " + style.getPostFormattedCaption() + " "
                    + style.getPostAuthorIgPageFormattedUsername() + (style.getPostLikedByUser() ? " (liked)" : ""));
        }
        System.out.println("== Bottom sheet:");
        printTexts(sheet.getView());
        System.out.println("== Bottom navigation:");
        printTexts(activity.findViewById(R.id.nav_view));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        sheet.getDialog().getWindow().getDecorView().draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/screenshot.png\n");
    }

    private static boolean imagesLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.grid_style_item_placeholder_image).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
