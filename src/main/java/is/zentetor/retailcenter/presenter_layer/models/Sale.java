/*
 * Holds one period's sales figures in three parallel forms: raw numbers, display strings formatted
 * from them, and translated header labels for each figure. The full constructor copies each
 * argument into its numeric field and formats it with the Utils currency or number formatter. It
 * then fetches every header from string resources. All fields are flattened into a Parcel in one
 * fixed order and read back in the same order. Whether the visitors and budget rows show is
 * decided by the logged-in user's config each time the getters are called.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.utils.Utils;

public class Sale implements Parcelable {

    //Numbers
    public double TotalSalesValue;
    public double MarginValue;
    public double MarginPercentileValue;
    public double TransactionsValue;
    public double BasketSizeValue;
    public double ValueValue;
    public double VisitorsValue;
    public double ConversionRateValue;
    public double BudgetValue;

    /**
     * The full constructor sets both headers to the same date string, and both travel through the
     * Parcel.
     */
    public String KeyHeader;  //Key used for app's internal logic
    public String DisplayHeader;   //Value displayed

    //Values
    public String TotalSales;
    public String Margin;
    public String MarginPercentile;
    public String Transactions;
    public String BasketSize;
    public String Value;
    public String Visitors;
    public String ConversionRate;
    public String Budget;

    public String TotalSalesHeader;
    public String MarginHeader;
    public String MarginPercentileHeader;
    public String TransactionsHeader;
    public String BasketSizeHeader;
    public String ValueHeader;
    public String VisitorsHeader;
    public String ConversionRateHeader;
    public String BudgetHeader;

    //Visibility of rows
    private Boolean ThirdLineVisible = false;
    private Boolean BudgetVisible = false;
    public Boolean HeaderLine = true;
    public Boolean RecyclerDrawChart = false;

    /**
     * Computed on every call and never read from the ThirdLineVisible field. True only when the
     * logged-in user has a config whose visitorsEnabled equals "true" in any case: "TRUE" gives
     * true and "yes" gives false. A logged-in user must exist.
     */
    public Boolean getThirdLineVisible() {
        return RetailCrest.getInstance().getLoggedInUser().userConfig != null && RetailCrest.getInstance().getLoggedInUser().userConfig.visitorsEnabled.toLowerCase().equals("true");
    }

    /**
     * Same rule as above, applied to budgetEnabled; the BudgetVisible field is not consulted.
     */
    public Boolean getBudgetVisible() {
        return RetailCrest.getInstance().getLoggedInUser().userConfig != null && RetailCrest.getInstance().getLoggedInUser().userConfig.budgetEnabled.toLowerCase().equals("true");
    }
    /**
     * Boxed arguments are unboxed on assignment, so passing null for any of them throws
     * NullPointerException. Integer counts widen to double; a transactionCount of 12 is stored as
     * 12.0.
     */
    public Sale(String date,
                Double totalSaleNoVAT,
                Double margin,
                double marginPers,
                Integer transactionCount,
                Double avgQuantityPerSale,
                Double avgAmountPerSale,
                Integer visitors,
                Double conversionRate,
                Double budget) {
        this.KeyHeader = date;
        this.DisplayHeader = date;
        this.TotalSalesValue = totalSaleNoVAT;
        this.MarginValue = margin;
        this.MarginPercentileValue = marginPers;
        this.TransactionsValue = transactionCount;
        this.BasketSizeValue = avgQuantityPerSale;
        this.ValueValue = avgAmountPerSale;
        this.VisitorsValue = visitors;
        this.ConversionRateValue = conversionRate;
        this.BudgetValue = budget;

        // The display strings are derived once, here. Changing a numeric field later does not
        // update its string.
        this.TotalSales = Utils.CurrencyFormatter(TotalSalesValue);
        this.Margin = Utils.CurrencyFormatter(MarginValue);
        // The two percentage figures get a "%" appended after the number formatter's output; the
        // other figures get no suffix.
        this.MarginPercentile = Utils.NumberFormatter(MarginPercentileValue) + "%";
        this.Transactions = Utils.NumberFormatter(TransactionsValue);
        this.BasketSize = Utils.NumberFormatter(BasketSizeValue);
        this.Value = Utils.CurrencyFormatter(ValueValue);
        this.Visitors = Utils.NumberFormatter(VisitorsValue);
        this.ConversionRate = Utils.NumberFormatter(ConversionRateValue) + "%";
        this.Budget = Utils.CurrencyFormatter(BudgetValue);

        // Headers are fetched through Utils.Translate at construction. A copy rebuilt from a
        // Parcel keeps the strings it was written with and does not translate them again.
        this.TotalSalesHeader = Utils.Translate(R.string.total_sales_header);
        this.MarginHeader = Utils.Translate(R.string.margin_header);
        this.MarginPercentileHeader = Utils.Translate(R.string.margin_header_percentile);
        this.TransactionsHeader = Utils.Translate(R.string.transactions_header);
        this.BasketSizeHeader = Utils.Translate(R.string.basket_size);
        this.ValueHeader = Utils.Translate(R.string.value_header);
        this.VisitorsHeader = Utils.Translate(R.string.visitors_header);
        this.ConversionRateHeader = Utils.Translate(R.string.conversion_rate_header);
        this.BudgetHeader = Utils.Translate(R.string.budget_header);
    }

    /**
     * Leaves every number at 0.0, every string null and the four flags at their initial values.
     * Used for the empty case and by subclass or deserialisation code.
     */
    public Sale() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: 9 doubles, then 20 strings (2 date headers, 9 values, 9 headers), then 4 Booleans.
     * writeValue lets a null Boolean round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.TotalSalesValue);
        dest.writeDouble(this.MarginValue);
        dest.writeDouble(this.MarginPercentileValue);
        dest.writeDouble(this.TransactionsValue);
        dest.writeDouble(this.BasketSizeValue);
        dest.writeDouble(this.ValueValue);
        dest.writeDouble(this.VisitorsValue);
        dest.writeDouble(this.ConversionRateValue);
        dest.writeDouble(this.BudgetValue);
        dest.writeString(this.KeyHeader);
        dest.writeString(this.DisplayHeader);
        dest.writeString(this.TotalSales);
        dest.writeString(this.Margin);
        dest.writeString(this.MarginPercentile);
        dest.writeString(this.Transactions);
        dest.writeString(this.BasketSize);
        dest.writeString(this.Value);
        dest.writeString(this.Visitors);
        dest.writeString(this.ConversionRate);
        dest.writeString(this.Budget);
        dest.writeString(this.TotalSalesHeader);
        dest.writeString(this.MarginHeader);
        dest.writeString(this.MarginPercentileHeader);
        dest.writeString(this.TransactionsHeader);
        dest.writeString(this.BasketSizeHeader);
        dest.writeString(this.ValueHeader);
        dest.writeString(this.VisitorsHeader);
        dest.writeString(this.ConversionRateHeader);
        dest.writeString(this.BudgetHeader);
        dest.writeValue(this.ThirdLineVisible);
        dest.writeValue(this.BudgetVisible);
        dest.writeValue(this.HeaderLine);
        dest.writeValue(this.RecyclerDrawChart);
    }

    /**
     * Must mirror writeToParcel position by position. A field added on one side without the
     * matching change on the other shifts every later read.
     */
    protected Sale(Parcel in) {
        this.TotalSalesValue = in.readDouble();
        this.MarginValue = in.readDouble();
        this.MarginPercentileValue = in.readDouble();
        this.TransactionsValue = in.readDouble();
        this.BasketSizeValue = in.readDouble();
        this.ValueValue = in.readDouble();
        this.VisitorsValue = in.readDouble();
        this.ConversionRateValue = in.readDouble();
        this.BudgetValue = in.readDouble();
        this.KeyHeader = in.readString();
        this.DisplayHeader = in.readString();
        this.TotalSales = in.readString();
        this.Margin = in.readString();
        this.MarginPercentile = in.readString();
        this.Transactions = in.readString();
        this.BasketSize = in.readString();
        this.Value = in.readString();
        this.Visitors = in.readString();
        this.ConversionRate = in.readString();
        this.Budget = in.readString();
        this.TotalSalesHeader = in.readString();
        this.MarginHeader = in.readString();
        this.MarginPercentileHeader = in.readString();
        this.TransactionsHeader = in.readString();
        this.BasketSizeHeader = in.readString();
        this.ValueHeader = in.readString();
        this.VisitorsHeader = in.readString();
        this.ConversionRateHeader = in.readString();
        this.BudgetHeader = in.readString();
        this.ThirdLineVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.BudgetVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.HeaderLine = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.RecyclerDrawChart = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild Sale objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Sale> CREATOR = new Parcelable.Creator<Sale>() {
        public Sale createFromParcel(Parcel source) {
            return new Sale(source);
        }

        public Sale[] newArray(int size) {
            return new Sale[size];
        }
    };
}
