/*
 * Login request body: Gson writes the user id and password set here, and the class offers only
 * setters.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

public class AuthenticationRequestViewModel {
    @Expose
    private String userId;

    @Expose
    private String password;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
