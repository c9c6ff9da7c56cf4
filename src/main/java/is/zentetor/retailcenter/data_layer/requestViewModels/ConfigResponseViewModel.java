/*
 * Holds the configuration read from JSON: a version number, two feature flags and a list of
 * translations.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import is.zentetor.retailcenter.data_layer.requestModels.TranslationResponseModel;

import java.util.List;

public class ConfigResponseViewModel {
    @Expose
    @SerializedName("configVersion")
    private Integer configVersion;

    /**
     * The flags are kept as text, not booleans, so callers compare the string themselves; each is
     * null if its key is missing.
     */
    @Expose
    @SerializedName("visitorsEnabled")
    private String visitorsEnabled;

    @Expose
    @SerializedName("budgetEnabled")
    private String budgetEnabled;

    /**
     * Null when the JSON has no translations key.
     */
    @Expose
    @SerializedName("translations")
    private List<TranslationResponseModel> translations;


    public Integer getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(Integer configVersion) {
        this.configVersion = configVersion;
    }

    public String getVisitorsEnabled() {
        return visitorsEnabled;
    }

    public void setVisitorsEnabled(String visitorsEnabled) {
        this.visitorsEnabled = visitorsEnabled;
    }

    public String getBudgetEnabled() {
        return budgetEnabled;
    }

    public void setBudgetEnabled(String budgetEnabled) {
        this.budgetEnabled = budgetEnabled;
    }

    public List<TranslationResponseModel> getTranslations() {
        return translations;
    }

    public void setTranslations(List<TranslationResponseModel> translations) {
        this.translations = translations;
    }
}
