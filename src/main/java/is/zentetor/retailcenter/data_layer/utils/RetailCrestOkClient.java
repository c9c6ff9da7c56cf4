/*
 * Retrofit client over an OkHttp client with both token interceptors and 60-second timeouts; after
 * each call it copies any Authorization header from a 200 response into the shared
 * AuthenticationManager and clears its expired flag.
 */
package is.zentetor.retailcenter.data_layer.utils;

import com.squareup.okhttp.OkHttpClient;

import is.zentetor.retailcenter.RetailCrest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class RetailCrestOkClient extends OkClient {
    private static final String TAG = RetailCrestOkClient.class.getSimpleName();

    public RetailCrestOkClient() {
        // getOkHttpClient is static because it must run inside the super(...) call, before the
        // instance exists.
        super(getOkHttpClient());
    }


    @Override
    public Response execute(Request request) throws IOException {

        Response r = super.execute(request);

        // Only status 200 counts, so tokens on other 2xx replies are ignored; the header name
        // match is case-sensitive and the first match wins.
        if (r != null && r.getStatus() == 200 && r.getHeaders() != null) {
            List<Header> h = r.getHeaders();
            for (Header header : h) {
                if (header.getName().equals("Authorization")) {
                    RetailCrest.getInstance().getAuthenticationManager().setToken(header.getValue());
                    RetailCrest.getInstance().getAuthenticationManager().setTokenExpired(false);
                    break;
                }
            }
        }

        return r;
    }


    public static OkHttpClient getOkHttpClient(){

        OkHttpClient okHttpClient = new OkHttpClient();
        // Interceptors run in the order added, so the token is attached before the 401 check sees
        // the response.
        okHttpClient.interceptors().add(new AddTokenInterceptor());
        okHttpClient.interceptors().add(new GetNewTokenOnTimeOutInterceptor());
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

}
