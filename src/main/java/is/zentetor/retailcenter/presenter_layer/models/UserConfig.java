/*
 * Holds user settings: a config version, visitor and budget switches kept as strings, and the
 * Translations instance, the only field fixed after construction.
 */
package is.zentetor.retailcenter.presenter_layer.models;

public class UserConfig {

    public final Translations translations;
    public String budgetEnabled;
    public String visitorsEnabled;
    public Integer configVersion;

    public UserConfig(Integer configVersion, String visitorsEnabled, String budgetEnabled, Translations translations) {
        this.configVersion = configVersion;
        this.visitorsEnabled = visitorsEnabled;
        this.budgetEnabled = budgetEnabled;
        this.translations = translations;
    }
}
