/*
 * Shows a privacy policy HTML page bundled in the app's assets inside a WebView.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PrivacyPolicyFragment extends Fragment {

    WebView webView;
    Typeface typeface;
    TextView txt_title;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.activity_privacy_policy, null);

        webView = root.findViewById(R.id.webView);
        // A transparent background lets the layout's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:///android_asset/Privacy Policy.html");
        return root;
    }

}
