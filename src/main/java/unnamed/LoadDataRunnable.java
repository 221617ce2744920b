/*
 * Loads a stored HTML string into the host's web view as text/html in UTF-8 when run.
 */
package unnamed;

public final class LoadDataRunnable implements Runnable {
  public final WebContainer host;
  public final String html;

  @Override
  public final void run() {
    this.host.webView.loadData(this.html, "text/html", "UTF-8");
  }

  public LoadDataRunnable(WebContainer host, String html) {
    this.host = host;
    this.html = html;
  }
}
