/*
 * Fills a payload template with the target host and port, the fixed HTTP/1.1 protocol name, and
 * line-break characters.
 */
package app.sslproxy;

/**
 * Fills the placeholders of a custom payload.
 */
final class PayloadFormat {
    private PayloadFormat() {
    }

    static String format(String payload, String host, int port) {
        // With host h and port 443, the default template "CONNECT [host_port]
        // [protocol][crlf][crlf]" becomes "CONNECT h:443 HTTP/1.1\r\n\r\n".
        return payload
                .replace("[host_port]", host + ":" + port)
                .replace("[host]", host)
                .replace("[port]", String.valueOf(port))
                .replace("[protocol]", "HTTP/1.1")
                .replace("[crlf]", "\r\n")
                .replace("[cr]", "\r")
                .replace("[lf]", "\n");
    }
}
