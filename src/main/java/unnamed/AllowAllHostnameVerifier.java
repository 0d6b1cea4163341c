package unnamed;

import android.util.Log;

import com.welneria.helpers.HTTPHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession session) {
        Log.i(HTTPHelper.TAG,"Approving certificate for " + host);
        return true;
    }
}
