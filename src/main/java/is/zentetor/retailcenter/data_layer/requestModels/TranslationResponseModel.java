package is.zentetor.retailcenter.data_layer.requestModels;

import com.google.gson.annotations.Expose;

/**
 * One server translation: the text the server gives for one of the keys in Translations.
 */
public class TranslationResponseModel {
    @Expose
    private String key;

    @Expose
    private String text;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
