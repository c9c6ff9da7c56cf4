/*
 * Maps Android string resource ids to keys in a server-provided translation table, so labels can
 * be overridden per user while the app's own strings remain the fallback.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

import java.util.HashMap;

public class Translations
{
    private HashMap<String, String> translations;
    private HashMap<Integer, String> androidKeys;

    public Translations(HashMap<String, String> translations){
        this.translations = translations;
        androidKeys = new HashMap<>();
        Init();
    }

    private void Init()
    {
        // Several ids share one server key; for example, margin_header and top_sales_margin both
        // map to MARGIN and so get the same text.
        androidKeys.put(R.string.basket_size, "BASKETSIZE");
        androidKeys.put(R.string.top_sales_category, "CATEGORY");
        androidKeys.put(R.string.top_sales_margin, "MARGIN");
        androidKeys.put(R.string.margin_header, "MARGIN");
        androidKeys.put(R.string.margin_header_percentile, "MARGIN");
        androidKeys.put(R.string.value_header, "VALUE");
        androidKeys.put(R.string.top_sale_product, "PRODUCT");
        androidKeys.put(R.string.top_sales_group, "GROUP");
        androidKeys.put(R.string.transactions_header, "TRANSACTIONS");
        androidKeys.put(R.string.top_sales_category, "CATEGORY");
    }

    /**
     * Example: translate(R.string.value_header) looks up VALUE and returns that text if the table
     * holds it, otherwise the resource string; ids absent from androidKeys always use the resource
     * string.
     */
    public String translate(int androidKey)
    {
        String translation;

        // Fall back to the bundled resource string when no server translation exists
        if(!androidKeys.containsKey(androidKey) || translations.get(androidKeys.get(androidKey)) == null)
        {
            translation = RetailCrest.getInstance().getResources().getString(androidKey);
        }
        else
        {
            translation = translations.get(androidKeys.get(androidKey));
        }

        return translation;
    }
}
