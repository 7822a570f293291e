/*
 * Shows a WebView built in code as the whole screen and loads the URL string passed under
 * Intent.EXTRA_STREAM. There is no layout file.
 */
package ng.com.piccmaq.asap_rocky_styles;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page whose URL is given in Intent.EXTRA_STREAM.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(Intent.EXTRA_STREAM));
    }
}
