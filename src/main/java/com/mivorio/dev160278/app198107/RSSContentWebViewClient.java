/*
 * Routes a WebView's navigation for RSSContentActivity. Page start and finish set the activity's
 * pageLoading flag and then notify it. Dial, mail, map and market links go out as intents. Other
 * links open externally when the WebView reports a hit-test type and otherwise load in place. When
 * an external launch fails, the URL is loaded in the WebView instead.
 */
package com.mivorio.dev160278.app198107;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RSSContentWebViewClient extends WebViewClient{
final RSSContentActivity activity;
	
	RSSContentWebViewClient(RSSContentActivity activity) {
		this.activity = activity;
	}
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        // The flag is set before the callback, so the activity sees the new state when it
	        // runs.
	        activity.pageLoading = false;
	        activity.onPageLoadFinished();
	    }
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	activity.pageLoading = true;
	        activity.onPageLoadStarted();
	    }
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {

	        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
	        if(url.startsWith("tel:")) {
	            try {
	                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	                activity.startActivity(intent);
	            } catch (Exception e) {
	                view.loadUrl(url);
	            }
	        } else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
	            try {
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                activity.startActivity(intent);
	            } catch (Exception e) {
	                view.loadUrl(url);
	            }
	        } else {
	            boolean launchExternalView = false;
	            // A hit-test type other than UNKNOWN_TYPE is taken to mean the load came from a
	            // touched element; UNKNOWN_TYPE keeps the URL in the WebView.
	            WebView.HitTestResult result = view.getHitTestResult();
	            if(result != null) {
	                if(result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
	                    launchExternalView = true;
	                }
	            }

	            if(launchExternalView) {
	                try {
	                    // Asset URLs are loaded in the WebView and are never handed out.
	                    if(!URLUtil.isAssetUrl(url)) {
	                        try {
	                            ExternalLinkOpener.open(view.getContext(), url);
	                        } catch(ActivityNotFoundException e) {
	                            view.loadUrl(url);
	                        }
	                    } else {
	                        view.loadUrl(url);
	                    }
	                } catch(Exception e) {
	                    view.loadUrl(url);
	                }
	            } else {
	                view.loadUrl(url);
	            }
	        }
	        // Returning true tells the WebView the URL is handled here, so each branch above loads
	        // or launches it itself.
	        return true;
	    }
	}
