package unnamed;

import android.webkit.WebView;

public final class LoadDataRunnable implements Runnable {
  public final WebContainer host;
  public final String html;

  @Override
  public final void run() {
    WebView webView = this.host.webView;
    String str = this.html;
    webView.loadData(str, "text/html", "UTF-8");
  }

  public LoadDataRunnable(WebContainer webContainer, String str) {
    this.host = webContainer;
    this.html = str;
  }
}
