/*
 * Builds one child entry per Sale for a chosen metric, following the same container pattern as the
 * comp view model but reading plain Sale objects. Each child carries the metric's float value and
 * formatted string, with the translated metric name in entryType and the sale's KeyHeader in
 * entryLabel. The container's own entryLabel holds the translated metric name, and its other entry
 * fields stay unset.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;

public class SingleFieldSaleModel implements Parcelable
{
    /**
     * Populated on the container only; initArray never assigns it on the children.
     */
    public ArrayList<SingleFieldSaleModel> allSales;
    public String entryType;
    public String entryLabel;
    public float entryValue;
    public String entryValueString;
    public String entryB_Label;
    public float entryB_Value;
    public String entryB_ValueString;

    /**
     * Example: with R.string.visitors_header and two sales, the container gets the translated
     * visitors label and two children, each holding VisitorsValue as a float and Visitors as text.
     */
    public SingleFieldSaleModel(Sale[] sales, int _key){
        allSales = new ArrayList<>(sales.length);
        entryLabel = Utils.Translate(_key);
        initArray(_key, sales);
    }
    public SingleFieldSaleModel(){}

    private void initArray(int key, Sale[] sales)
    {
        for(int i = 0; i < sales.length; i++)
        {
            SingleFieldSaleModel _sale = new SingleFieldSaleModel();
            _sale.entryType = Utils.Translate(key);
            _sale.entryLabel = sales[i].KeyHeader;

            switch(key)
            {
                case R.string.total_sales_header:
                    _sale.entryValue = (float)sales[i].TotalSalesValue;
                    _sale.entryValueString = sales[i].TotalSales;

                    // Only the total sales key fills the secondary fields, pairing each sale's
                    // total with its margin.
                    _sale.entryB_Label = sales[i].MarginHeader;
                    _sale.entryB_Value = (float)sales[i].MarginValue;
                    _sale.entryB_ValueString = sales[i].Margin;
                    break;
                case R.string.value_header:
                    _sale.entryValue = (float)sales[i].ValueValue;
                    _sale.entryValueString = sales[i].Value;
                    break;
                case R.string.transactions_header:
                    _sale.entryValue = (float)sales[i].TransactionsValue;
                    _sale.entryValueString = sales[i].Transactions;
                    break;
                case R.string.visitors_header:
                    _sale.entryValue = (float)sales[i].VisitorsValue;
                    _sale.entryValueString = sales[i].Visitors;
                    break;
                case R.string.basket_size:
                    _sale.entryValue = (float)sales[i].BasketSizeValue;
                    _sale.entryValueString = sales[i].BasketSize;
                    break;
                case R.string.margin_header:
                    _sale.entryValue = (float)sales[i].MarginValue;
                    _sale.entryValueString = sales[i].Margin;
                    break;
                case R.string.conversion_rate_header:
                    _sale.entryValue = (float)sales[i].ConversionRateValue;
                    _sale.entryValueString = sales[i].ConversionRate;
                    break;
                case R.string.budget_header:
                    _sale.entryValue = (float)sales[i].BudgetValue;
                    _sale.entryValueString = sales[i].Budget;
                    break;
            }
            allSales.add(_sale);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each child as a generic value tagged with its class, unlike the typed
        // list in the comp view model; readList needs the class loader to resolve that class.
        dest.writeList(allSales);
        dest.writeString(entryType);
        dest.writeString(entryLabel);
        dest.writeFloat(entryValue);
        dest.writeString(entryValueString);
        dest.writeString(entryB_Label);
        dest.writeFloat(entryB_Value);
        dest.writeString(entryB_ValueString);
    }

    public static final Parcelable.Creator<SingleFieldSaleModel> CREATOR = new Parcelable.Creator<SingleFieldSaleModel>() {
        public SingleFieldSaleModel createFromParcel(Parcel source) {
            return new SingleFieldSaleModel(source);
        }

        public SingleFieldSaleModel[] newArray(int size) {
            return new SingleFieldSaleModel[size];
        }
    };

    protected SingleFieldSaleModel(Parcel in) {
        // The list is created before readList fills it, so a restored instance always has a
        // non-null allSales, even a child that had none when it was written.
        this.allSales = new ArrayList<>();
        in.readList(this.allSales, SingleFieldSaleModel.class.getClassLoader());
        this.entryType = in.readString();
        this.entryLabel = in.readString();
        this.entryValue = in.readFloat();
        this.entryValueString = in.readString();
        this.entryB_Label = in.readString();
        this.entryB_Value = in.readFloat();
        this.entryB_ValueString = in.readString();
    }
}
