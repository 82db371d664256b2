// Stand-in for Google DataTransport's CctTransportBackend (transport-backend-cct, not served here):
// the request/response shapes of its HTTP POST and the settings that POST reads.
package app.callbacks;

import java.net.URL;

/**
 * Only holds values; unlike the library's backend, nothing here encodes or sends a request.
 */
public final class CctTransportBackend {
    public final int readTimeout;
    public final Object encoder;

    public CctTransportBackend(int readTimeout, Object encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }

    public static final class TransportRequest {
        public final URL url;
        public final Object logRequest;
        public final String apiKey;

        public TransportRequest(URL url, Object logRequest, String apiKey) {
            this.url = url;
            this.logRequest = logRequest;
            this.apiKey = apiKey;
        }
    }

    public static final class TransportResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public TransportResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
