/*
 * On a 401, refreshToken posts the stored userId and password through the same chain and stores
 * the returned token in the shared AuthenticationManager, and the request is rebuilt with it and
 * sent once more. It is registered after AddTokenInterceptor in RetailCrestOkClient, so requests
 * arriving here already carry the current token, while the authenticate call, sent from here,
 * skips that interceptor.
 */
package is.zentetor.retailcenter.data_layer.utils;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.common_layer.AuthenticationManager;

import java.io.IOException;

/**
 * This class gets a new token if the api returns 401 for a request
 * and retries the request with that token.
 */
public class GetNewTokenOnTimeOutInterceptor implements Interceptor {

    private static final String TAG = GetNewTokenOnTimeOutInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {


        Response response = chain.proceed(chain.request());


        if (response.code() == 401) {
            // The failed body is closed before a second proceed so its connection is released;
            // only one retry is made, and its response is returned even if it is another 401.
            response.body().close();
            response = chain.proceed(newTokenRequest(chain));
        }

        return response;
    }

    private Request newTokenRequest(Chain chain) throws IOException {
        Request original = chain.request();
        // Only URL, method and body are copied from the original, so its other headers are not
        // sent on the retry.
        return new Request.Builder()
                .url(original.url())
                .method(original.method(), original.body())
                .removeHeader("Authorization")
                .header("Authorization", refreshToken(chain))
                .build();
    }


    /**
     * Posts the stored credentials to /authenticate. A successful (2xx) status counts as success,
     * and the new token is read from that response's Authorization header. Otherwise the token is
     * marked expired and an empty string is returned.
     */
    private String refreshToken(Chain chain) throws IOException {
        if (RetailCrest.getInstance() != null && RetailCrest.getInstance().getAuthenticationManager() != null) {
            Request r = getNewRequest();
            Response authenticateResponse = chain.proceed(r);
            // Closing the body still leaves the headers readable below.
            authenticateResponse.body().close();
            if (authenticateResponse.isSuccessful()) {
                RetailCrest.getInstance().getAuthenticationManager().setTokenExpired(false);
                RetailCrest.getInstance().getAuthenticationManager().setToken(authenticateResponse.header("Authorization"));
                // String.valueOf turns a missing header into the text "null" for the retry, while
                // setToken gets the raw null.
                return String.valueOf(authenticateResponse.header("Authorization"));
            }
            RetailCrest.getInstance().getAuthenticationManager().setTokenExpired(true);
        }

        // Also reached when RetailCrest or its manager is absent; the retry then carries an empty
        // Authorization value.
        return "";
    }


    private Request getNewRequest() {
        AuthenticationManager authenticationManager = RetailCrest.getInstance().getAuthenticationManager();
        return new Request.Builder()
                .url(RetailCrest.getServerInfo().getApiUrl() + "/authenticate")
                .method("POST", getBody(authenticationManager))
                .build();
    }

    private RequestBody getBody(AuthenticationManager authenticationManager) {
        String password = authenticationManager.getPassword();
        String userId = authenticationManager.getUserId();
        JsonObject json = new JsonObject();
        json.addProperty("password", password);
        json.addProperty("userId", userId);
        MediaType mediaType = MediaType.parse("application/json");
        return RequestBody.create(mediaType, json.toString());
    }
}
