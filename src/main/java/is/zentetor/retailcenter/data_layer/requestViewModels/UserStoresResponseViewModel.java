/*
 * A store as the server sends it: its name and ID, read from the capitalised JSON keys.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

public class UserStoresResponseViewModel {
    @Expose
    private String Name;

    @Expose
    private String ID;

    public String getName() {
        return Name;
    }

    public String getID() {
        return ID;
    }
}
