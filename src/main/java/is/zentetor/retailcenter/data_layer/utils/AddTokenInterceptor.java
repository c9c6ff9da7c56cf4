/*
 * Application interceptor that rebuilds each outgoing request with the same URL, headers, method
 * and body and, when the shared AuthenticationManager holds a token, sets it as the Authorization
 * header.
 */
package is.zentetor.retailcenter.data_layer.utils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import is.zentetor.retailcenter.RetailCrest;

import java.io.IOException;

class AddTokenInterceptor implements Interceptor {
    private static final String TAG = AddTokenInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(AuthorizedRequest(chain.request()));
    }

    private Request AuthorizedRequest (Request r) {

        Request.Builder b = new Request.Builder();
        b.url(r.httpUrl());
        b.headers(r.headers());
        // Without a manager or token the copy goes out unchanged; header() replaces any
        // Authorization value already present rather than adding a second.
        if (RetailCrest.getInstance().getAuthenticationManager() != null &&
                RetailCrest.getInstance().getAuthenticationManager().getToken() != null) {
            b.header("Authorization", RetailCrest.getInstance().getAuthenticationManager().getToken());
        }

        b.method(r.method(), r.body());
        return b.build();
    }
}
