/*
 * Shows a change-password dialog, checks its three fields locally, and then sends the new password
 * through a fresh LoginViewModel. If the result is true, it saves the password in the
 * authentication manager and closes the dialog. The dialog, the three EditTexts and the view model
 * are shared static fields. showNewPassDialog must run first, because the confirm listener,
 * validate and the result callback all read these fields.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestViewModels.ChangePassRequestViewModel;
import is.zentetor.retailcenter.domain_layer.LoginViewModel;
import is.zentetor.retailcenter.utils.Utils;

public class NewPassHelper extends TabsNavigationAndSettings {

    private static AlertDialog dialog;
    private static EditText currentPass, newPass, newPassConfirm;
    /**
     * Null before the first confirm and after a successful reset, which is why each use is guarded
     * by a null check.
     */
    private static LoginViewModel loginViewModel;


    /**
     * Shows a dialog which asks user to enter a new password
     * @param layoutInflater a layout inflater used to inflate the dialog view
     */
    public static void showNewPassDialog(LayoutInflater layoutInflater) {
        View newPassView = layoutInflater.inflate(R.layout.navbar_reset_pass, null);

        currentPass = (EditText) newPassView.findViewById(R.id.navbar_current_pass_txt);
        newPass = (EditText) newPassView.findViewById(R.id.navbar_new_pass_txt);
        newPassConfirm = (EditText) newPassView.findViewById(R.id.navbar_new_pass_confirm_txt);

        // Cancel releases any model left from an earlier confirm before closing the dialog.
        newPassView.findViewById(R.id.navbar_cancel_button).setOnClickListener(v -> {
            if (loginViewModel != null) {
                loginViewModel.dispose();
            }
            dialog.dismiss();
        });
        newPassView.findViewById(R.id.navbar_confirm_button).setOnClickListener(getOnConfirmClickListener());

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(newPassView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.new_password_header));
        dialog = builder.create();
        dialog.show();
    }


    private static View.OnClickListener getOnConfirmClickListener() {
        return v -> {

            // Nothing is sent unless validation passes, and the field that failed keeps its error
            // shown.
            if(validate()) {

                // A model left from an earlier confirm is unsubscribed and disposed before a new
                // one replaces it.
                if (loginViewModel != null) {
                    loginViewModel.unsubscribeFromDataStore();
                    loginViewModel.dispose();
                }
                loginViewModel = new LoginViewModel();
                ChangePassRequestViewModel req = new ChangePassRequestViewModel();
                req.setPassword(newPass.getText().toString());
                // The result callback is registered with the request before the model subscribes
                // to the data store.
                loginViewModel.resetPassword((o) -> returnFromPasswordReset(o), req);
                loginViewModel.subscribeToDataStore();

            }
        };
    }

    static void returnFromPasswordReset(Object o) {
        // Only a Boolean true counts as success. False, null or any other object leaves the dialog
        // open and marks the new password field with a server error.
        if ( (o instanceof Boolean && (Boolean) o == true)) {
            loginViewModel.unsubscribeFromDataStore();
            loginViewModel.dispose();
            loginViewModel = null;
            // The stored password becomes the text that was sent, so a later validate compares the
            // current-password field against it.
            RetailCrest.getInstance().getAuthenticationManager().updatePassword(newPass.getText().toString());
            dialog.dismiss();
        } else {
            newPass.setError(RetailCrest.getInstance().getString(R.string.error_server_error));
        }
    }

    private static boolean validate() {
        boolean ok = false;
        // The checks run in order and only the first failure is shown: the current password must
        // match the stored one, the new password must match its confirmation, and it must have at
        // least 4 characters including a letter and a digit. For example, "abc1" passes but "abc"
        // or "abcd" fail.
        if (!currentPass.getText().toString().equals(RetailCrest.getInstance().getAuthenticationManager().getPassword())) {
            currentPass.setError(RetailCrest.getInstance().getString(R.string.password_error_incorrect));
        } else if (!newPass.getText().toString().equals(newPassConfirm.getText().toString())) {
            newPass.setError(RetailCrest.getInstance().getString(R.string.password_error_no_match));
        } else if (newPass.getText().length() < 4 || !Utils.stringContainsLetters(newPass.getText().toString())
                || !Utils.stringContainsNumber(newPass.getText().toString())) {
            newPass.setError(RetailCrest.getInstance().getString(R.string.password_error_invalid_password));
        } else {
            ok = true;
        }
        return ok;
    }

}
