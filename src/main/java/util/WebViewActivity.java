/*
 * Screen that inflates its layout, finds a WebView in it, hides its scrollbars, turns on
 * JavaScript and zoom, and loads a page.
 */
package util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.s86team.bai.newonline.R;

public class WebViewActivity extends Activity{

	private WebView webView;

    static {
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because findViewById searches the inflated layout and
        // returns null before it exists.
        setContentView(R.layout.webview);
        
        webView = findViewById(R.id.webView1);
        
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // setSupportZoom alone does not zoom; setBuiltInZoomControls supplies the gestures that
        // use it.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.loadUrl("?");
         
    }
	
	
}
