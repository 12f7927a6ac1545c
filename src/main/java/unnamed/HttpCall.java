/*
 * Declares the operations of one HTTP exchange, from preparing the request and writing its body to
 * reading the response headers, opening the response body and cancelling.
 */
package unnamed;

import java.net.ProtocolException;

public interface HttpCall {
    void cancel();

    Sink createRequestBody(HttpRequest request, long contentLength);

    void finishRequest();

    void flushRequestBody();

    ResponseHeaders readResponseHeaders(boolean expectContinue) throws ProtocolException, HeaderReadException;

    void prepareRequest(HttpRequest request) throws HttpCallException;

    ResponseSource openResponseBody(HttpResponse response);
}
