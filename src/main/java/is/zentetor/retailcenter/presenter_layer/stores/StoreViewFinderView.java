/*
 * A card view that shows one field across stores: a header made of the label and a formatted
 * total, and a pie chart of each store's entry. setView depends on the fields bound after
 * inflation. It records the label first, because both the total's formatting and the chart's
 * currency flag read it through isCurrency.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.Utils;

public class StoreViewFinderView extends FrameLayout {
    private String currentLabel;

    public StoreViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Bind(R.id.stores_view_finder_card_header)
    TextView header;
    @Bind(R.id.stores_view_finder_chart)
    PieChart mChart;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setView(SingleFieldSaleModel sale) {
        // Set before getTotal and setPieChart run, since isCurrency reads this label.
        currentLabel = sale.entryLabel;
        String total = getTotal(sale);
        header.setText(currentLabel +" "+ total);
        mChart.invalidate();
        ChartFormatter.setPieChart(mChart, sale.allSales, isCurrency());
    }

    private String getTotal(SingleFieldSaleModel sales) {
        String s;
        // The first entry's type decides the formatting, so the list needs at least one entry;
        // conversion rates get no total, only a "%" sign.
        if(sales.allSales.get(0).entryType.equals(Utils.Translate(R.string.conversion_rate_header)))
        {
            s = "%";
        }
        else {
            // All entry values are summed into an int before they are formatted.
            int total = 0;
            for(int i = 0; i<sales.allSales.size(); i++) {
                total += sales.allSales.get(i).entryValue;
            }
            if(sales.allSales.get(0).entryType.equals(Utils.Translate(R.string.basket_size)))
            {
                // For example, entries 10, 20 and 30 sum to 60, giving an average of 60/3 = 20.0,
                // which is shown followed by " (avg)".
                float totalAverage = (float)total/(float)sales.allSales.size();
                s = Utils.NumberFormatter(totalAverage) + " (avg)";
            }
            else {
                // Any other field shows the plain sum, formatted as currency when the label is one
                // of the currency headers.
                s = isCurrency() ? Utils.CurrencyFormatter(total) : Utils.NumberFormatter(total);
            }
        }
        return s;
    }

    /**
     * Returns false until setView has set a label; otherwise the label must exactly match one of
     * four localized header strings.
     */
    public boolean isCurrency( ) {
        return currentLabel != null && (currentLabel.equals(Utils.Translate(R.string.total_sales_header)) ||
                currentLabel.equals(Utils.Translate(R.string.margin_header)) ||
                currentLabel.equals(Utils.Translate(R.string.value_header)) ||
                currentLabel.equals(Utils.Translate(R.string.budget_header)));
    }
}
