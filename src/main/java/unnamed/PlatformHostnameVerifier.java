/*
 * Host name verifier that logs each host and returns whatever the platform's default verifier
 * decides.
 */
package unnamed;

import android.util.Log;

import com.welneria.helpers.HTTPHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    // The platform's verifier, taken before installCertificateChecks makes this one the default
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        Log.i(HTTPHelper.TAG,"Checking certificate for " + host);
        // The field is set once when the class loads, so later installs cannot make it call
        // itself.
        return platformVerifier.verify(host, session);
    }
}
