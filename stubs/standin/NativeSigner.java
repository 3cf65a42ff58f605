// Stands in for the app's native signing library (the code behind SecureUtil.generateSignature), which
// is not in the project: an HMAC-SHA256 over the request's name=value pairs, joined with '&' in the
// order given, keyed by the package name (with a "test:" prefix when testing), as Base64.
package standin;

import android.content.Context;

import com.renmeto.videochat.app.util.network.BasicNameValuePair;
import com.renmeto.videochat.app.util.network.SecureUtil;

import java.util.List;

public final class NativeSigner {
    private NativeSigner() {
    }

    public static String sign(List<BasicNameValuePair> data, boolean testing, Context context) {
        StringBuilder joined = new StringBuilder();
        for (BasicNameValuePair pair : data) {
            if (joined.length() > 0) joined.append('&');
            joined.append(pair.getName()).append('=').append(pair.getValue());
        }
        try {
            return SecureUtil.generateRequestSignature(joined.toString(), (testing ? "test:" : "") + context.getPackageName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
