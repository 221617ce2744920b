/*
 * Holds a WebView reference passed in at construction.
 */
package unnamed;

import android.webkit.WebView;

public class WebContainer {
  public WebView webView;

  public WebContainer(WebView webView) {
    this.webView = webView;
  }
}
