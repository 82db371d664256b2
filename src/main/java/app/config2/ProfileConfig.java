/*
 * Immutable profile record with display text, an author, a Format and request settings such as
 * URL, user agent, referer, cookie and timeout, all set once.
 */
package app.config2;

import app.format.Format;

public class ProfileConfig {
    public final String title;
    public final String subtitle;
    public final String url;
    public final String userAgent;
    public final String referer;
    public final int timeout;
    public final String cookie;
    public final String author;
    public final Format format;

    /**
     * Parameter order differs from field order: author is third and format fifth, so positional
     * callers must follow this signature.
     */
    public ProfileConfig(String title, String subtitle, String author, String url, Format format, String userAgent, String referer, String cookie, int timeout) {
        this.title = title;
        this.subtitle = subtitle;
        this.author = author;
        this.url = url;
        this.format = format;
        this.userAgent = userAgent;
        this.referer = referer;
        this.cookie = cookie;
        this.timeout = timeout;
    }
}
