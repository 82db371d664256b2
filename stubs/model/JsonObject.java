// Stand-in for Google DataTransport's LogResponse (not served here; called model.JsonObject): the
// wait the server asks for before the next request.
package model;

public final class JsonObject {
    public final long nextRequestWaitMillis;

    public JsonObject(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
