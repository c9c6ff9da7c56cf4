/*
 * Extracts one metric from a current sale, and from the SaleWeekAgo and SaleYearAgo sales too when
 * built from a CompSale, keeping both the numeric value and the preformatted string for each sale.
 * The int key is an Android string resource id with two jobs: Utils.Translate turns it into
 * Header, and the switch uses it to pick which pair of Sale fields to copy. The Sale constructor
 * fills only the base side and leaves every comp field unset. Instances travel as Parcelables, so
 * the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.utils.Utils;

public class SingleFieldCompSaleModel implements Parcelable
{
    public String Header;
    /**
     * Source sales are kept so they can be parceled along with the extracted values; comp1 and
     * comp2 stay null when the model is built from a single Sale.
     */
    private Sale base;
    private Sale comp1;
    private Sale comp2;
    public String saleHeader;
    public String comp1Header;
    public String comp2Header;
    public String baseValueFormattedString;
    public String compValue1FormattedString;
    public String compValue2FormattedString;
    /**
     * Numeric forms of the selected metric, cast to float; they stay 0 for any key the switch does
     * not list, and the matching strings stay null.
     */
    public float baseValue;
    public float compValue1;
    public float compValue2;

    /**
     * The CompSale and each of its three sales must be non-null, because their KeyHeader fields
     * are read before any metric is chosen.
     */
    public SingleFieldCompSaleModel(CompSale sales, int _key)
    {
        base = sales.SaleCurrent;
        comp1 = sales.SaleWeekAgo;
        comp2 = sales.SaleYearAgo;
        Header = Utils.Translate(_key);
        saleHeader = base.KeyHeader;
        comp1Header = comp1.KeyHeader;
        comp2Header = comp2.KeyHeader;
        // Runs last because initItem reads base, comp1 and comp2, which are assigned above.
        initItem(_key);
    }


    /**
     * Single-sale model: comp1, comp2, their headers and the comp values are left at null or 0,
     * and only initBaseItem runs.
     */
    public SingleFieldCompSaleModel(Sale sales, int _key) {
        base = sales;
        Header = Utils.Translate(_key);
        saleHeader = base.KeyHeader;
        initBaseItem(_key);
    }

    /**
     * Copies the value and formatted string of the metric chosen by key from base only; for
     * example, R.string.margin_header sets baseValue from MarginValue and baseValueFormattedString
     * from Margin.
     */
    private void initBaseItem(int key)
    {
        switch(key)
        {
            case R.string.total_sales_header:
                baseValue = (float)base.TotalSalesValue;
                baseValueFormattedString = base.TotalSales;
                break;
            case R.string.value_header:
                baseValue = (float)base.ValueValue;
                baseValueFormattedString = base.Value;
                break;
            case R.string.transactions_header:
                baseValue = (float)base.TransactionsValue;
                baseValueFormattedString = base.Transactions;
                break;
            case R.string.visitors_header:
                baseValue = (float)base.VisitorsValue;
                baseValueFormattedString = base.Visitors;
                break;
            case R.string.basket_size:
                baseValue = (float)base.BasketSizeValue;
                baseValueFormattedString = base.BasketSize;
                break;
            case R.string.margin_header:
                baseValue = (float)base.MarginValue;
                baseValueFormattedString = base.Margin;
                break;
            case R.string.conversion_rate_header:
                baseValue = (float)base.ConversionRateValue;
                baseValueFormattedString = base.ConversionRate;
                break;
            case R.string.budget_header:
                baseValue = (float)base.BudgetValue;
                baseValueFormattedString = base.Budget;
                break;
        }
    }

    /**
     * Uses the same mapping as initBaseItem on all three sales, so base, comp1 and comp2 values
     * always come from one metric; a new metric needs a case here and in initBaseItem.
     */
    private void initItem(int key)
    {
        switch(key)
        {
            case R.string.total_sales_header:
                baseValue = (float)base.TotalSalesValue;
                compValue1 = (float)comp1.TotalSalesValue;
                compValue2 = (float)comp2.TotalSalesValue;

                baseValueFormattedString = base.TotalSales;
                compValue1FormattedString = comp1.TotalSales;
                compValue2FormattedString = comp2.TotalSales;
                break;
            case R.string.value_header:
                baseValue = (float)base.ValueValue;
                compValue1 = (float)comp1.ValueValue;
                compValue2 = (float)comp2.ValueValue;

                baseValueFormattedString = base.Value;
                compValue1FormattedString = comp1.Value;
                compValue2FormattedString = comp2.Value;
                break;
            case R.string.transactions_header:
                baseValue = (float)base.TransactionsValue;
                compValue1 = (float)comp1.TransactionsValue;
                compValue2 = (float)comp2.TransactionsValue;

                baseValueFormattedString = base.Transactions;
                compValue1FormattedString = comp1.Transactions;
                compValue2FormattedString = comp2.Transactions;
                break;
            case R.string.visitors_header:
                baseValue = (float)base.VisitorsValue;
                compValue1 = (float)comp1.VisitorsValue;
                compValue2 = (float)comp2.VisitorsValue;

                baseValueFormattedString = base.Visitors;
                compValue1FormattedString = comp1.Visitors;
                compValue2FormattedString = comp2.Visitors;
                break;
            // This key is R.string.basket_size, without the _header suffix the other keys use.
            case R.string.basket_size:
                baseValue = (float)base.BasketSizeValue;
                compValue1 = (float)comp1.BasketSizeValue;
                compValue2 = (float)comp2.BasketSizeValue;

                baseValueFormattedString = base.BasketSize;
                compValue1FormattedString = comp1.BasketSize;
                compValue2FormattedString = comp2.BasketSize;
                break;
            case R.string.margin_header:
                baseValue = (float)base.MarginValue;
                compValue1 = (float)comp1.MarginValue;
                compValue2 = (float)comp2.MarginValue;

                baseValueFormattedString = base.Margin;
                compValue1FormattedString = comp1.Margin;
                compValue2FormattedString = comp2.Margin;
                break;
            case R.string.conversion_rate_header:
                baseValue = (float)base.ConversionRateValue;
                compValue1 = (float)comp1.ConversionRateValue;
                compValue2 = (float)comp2.ConversionRateValue;

                baseValueFormattedString = base.ConversionRate;
                compValue1FormattedString = comp1.ConversionRate;
                compValue2FormattedString = comp2.ConversionRate;
                break;
            case R.string.budget_header:
                baseValue = (float)base.BudgetValue;
                compValue1 = (float)comp1.BudgetValue;
                compValue2 = (float)comp2.BudgetValue;

                baseValueFormattedString = base.Budget;
                compValue1FormattedString = comp1.Budget;
                compValue2FormattedString = comp2.Budget;
                break;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three Sale objects first, then the seven strings, then the three floats; the
     * Parcel constructor reads in this order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null comp sales from the single-sale constructor are written as null parcelables and
        // read back as null.
        dest.writeParcelable(base, 0);
        dest.writeParcelable(comp1, 0);
        dest.writeParcelable(comp2, 0);
        dest.writeString(Header);
        dest.writeString(saleHeader);
        dest.writeString(comp1Header);
        dest.writeString(comp2Header);
        dest.writeString(baseValueFormattedString);
        dest.writeString(compValue1FormattedString);
        dest.writeString(compValue2FormattedString);
        dest.writeFloat(baseValue);
        dest.writeFloat(compValue1);
        dest.writeFloat(compValue2);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SingleFieldCompSaleModel> CREATOR = new Parcelable.Creator<SingleFieldCompSaleModel>() {
        public SingleFieldCompSaleModel createFromParcel(Parcel source) {
            return new SingleFieldCompSaleModel(source);
        }

        public SingleFieldCompSaleModel[] newArray(int size) {
            return new SingleFieldCompSaleModel[size];
        }
    };

    /**
     * Restores the stored values directly without re-running the key switch; the Sale class loader
     * lets the nested Sale objects be recreated.
     */
    protected SingleFieldCompSaleModel(Parcel in) {
        base = in.readParcelable(Sale.class.getClassLoader());
        comp1 = in.readParcelable(Sale.class.getClassLoader());
        comp2 = in.readParcelable(Sale.class.getClassLoader());
        Header = in.readString();
        saleHeader = in.readString();
        comp1Header = in.readString();
        comp2Header = in.readString();
        baseValueFormattedString = in.readString();
        compValue1FormattedString = in.readString();
        compValue2FormattedString = in.readString();
        baseValue = in.readFloat();
        compValue1 = in.readFloat();
        compValue2 = in.readFloat();
    }
}
