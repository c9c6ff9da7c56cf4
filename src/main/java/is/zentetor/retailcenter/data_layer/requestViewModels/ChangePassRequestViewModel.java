/*
 * Body of a password change call, which carries only the new password.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

public class ChangePassRequestViewModel {
    @Expose
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
