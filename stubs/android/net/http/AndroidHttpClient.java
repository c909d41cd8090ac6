/*
 * Stand-in for the host's android.net.http.AndroidHttpClient, which current Android keeps only in
 * the org.apache.http.legacy library and the test runtime does not hold: a DefaultHttpClient with
 * a thread-safe connection manager that sends the given user agent.
 */
package android.net.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient(ClientConnectionManager manager, HttpParams params) {
        super(manager, params);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(params, userAgent);
        SchemeRegistry registry = new SchemeRegistry();
        // Only http on port 80 is registered, so an https request fails here; Android's
        // newInstance also registers https on port 443.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        return new AndroidHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
