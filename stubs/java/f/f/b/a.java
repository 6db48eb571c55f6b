// Stand-in for the QQ SDK's user-info request (named f.f.b.a by the app's code): there is no QQ
// service here, so a(listener), the profile request, answers through onError.
package f.f.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class a {
    private final QQToken token;

    /**
     * The context is not kept; only the token is used, in the error message.
     */
    public a(Context context, QQToken token) {
        this.token = token;
    }

    /** getUserInfo(listener) */
    public void a(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "QQ service unreachable: no profile for " + token.getOpenId(), null)));
    }
}
