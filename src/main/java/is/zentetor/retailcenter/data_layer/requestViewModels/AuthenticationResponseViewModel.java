/*
 * Login answer as Gson reads it: the user's id and names, plus mustChangePass, which the login
 * test checks to see whether the server still demands a new password.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

public class AuthenticationResponseViewModel {
    @Expose
    private String userId;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private boolean mustChangePass;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean getMustChangePass() {
        return mustChangePass;
    }
}
