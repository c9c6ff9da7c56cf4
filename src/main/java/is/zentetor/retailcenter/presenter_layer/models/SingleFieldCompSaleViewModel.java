/*
 * Turns an array of CompSale into a list of entries for one metric, reading only each SaleCurrent
 * and ignoring the comparison sales. The outer instance is only a container: initArray creates one
 * child per CompSale and adds it to allSales, while the container's own entry fields stay null or
 * 0. Children are instances of this same class, so parceling recurses through writeTypedList and
 * createTypedArrayList.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;

public class SingleFieldCompSaleViewModel implements Parcelable {

    /**
     * Filled only on the container; each child leaves it null.
     */
    public ArrayList<SingleFieldCompSaleViewModel> allSales;
    public String entryLabel;
    public String entryHeader;
    public float entryValue;
    public String entryValueString;
    /**
     * Secondary value shown with the main one; only the total sales key fills it, using the sale's
     * margin header, value and formatted margin.
     */
    public String entryB_Label;
    public float entryB_Value;
    public String entryB_ValueString;
    public String entryKey;

    /**
     * The list is presized to the number of sales; an empty array yields an empty list.
     */
    public SingleFieldCompSaleViewModel(CompSale[] sales, int key)
    {
        allSales = new ArrayList<>(sales.length);
        initArray(key, sales);
    }

    /**
     * Used by initArray for the children, whose fields are then assigned directly.
     */
    public SingleFieldCompSaleViewModel(){}

    private void initArray(int key, CompSale[] sales) {
        for(int i = 0; i < sales.length; i++)
        {
            SingleFieldCompSaleViewModel _sale = new SingleFieldCompSaleViewModel();
            _sale.entryLabel = sales[i].SaleCurrent.KeyHeader;
            // entryKey is set for every key, but entryHeader is set only for keys the switch
            // lists; for a listed key both hold the same translated text, and for any other key
            // entryHeader stays null and entryValue stays 0.
            _sale.entryKey = Utils.Translate(key);

            switch(key)
            {
                case R.string.total_sales_header:
                    _sale.entryHeader = Utils.Translate(R.string.total_sales_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.TotalSalesValue;
                    _sale.entryValueString = sales[i].SaleCurrent.TotalSales;

                    _sale.entryB_Label = sales[i].SaleCurrent.MarginHeader;
                    _sale.entryB_Value = (float)sales[i].SaleCurrent.MarginValue;
                    _sale.entryB_ValueString = sales[i].SaleCurrent.Margin;
                    break;
                case R.string.value_header:
                    _sale.entryHeader = Utils.Translate(R.string.value_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.ValueValue;
                    _sale.entryValueString = sales[i].SaleCurrent.Value;
                    break;
                case R.string.transactions_header:
                    _sale.entryHeader = Utils.Translate(R.string.transactions_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.TransactionsValue;
                    _sale.entryValueString = sales[i].SaleCurrent.Transactions;
                    break;
                case R.string.visitors_header:
                    _sale.entryHeader = Utils.Translate(R.string.visitors_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.VisitorsValue;
                    _sale.entryValueString = sales[i].SaleCurrent.Visitors;
                    break;
                case R.string.basket_size:
                    _sale.entryHeader = Utils.Translate(R.string.basket_size);
                    _sale.entryValue = (float)sales[i].SaleCurrent.BasketSizeValue;
                    _sale.entryValueString = sales[i].SaleCurrent.BasketSize;
                    break;
                case R.string.margin_header:
                    _sale.entryHeader = Utils.Translate(R.string.margin_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.MarginValue;
                    _sale.entryValueString = sales[i].SaleCurrent.Margin;
                    break;
                case R.string.conversion_rate_header:
                    _sale.entryHeader = Utils.Translate(R.string.conversion_rate_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.ConversionRateValue;
                    _sale.entryValueString = sales[i].SaleCurrent.ConversionRate;
                    break;
                case R.string.budget_header:
                    _sale.entryHeader = Utils.Translate(R.string.budget_header);
                    _sale.entryValue = (float)sales[i].SaleCurrent.BudgetValue;
                    _sale.entryValueString = sales[i].SaleCurrent.Budget;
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
        // The child list is written first; children carry a null allSales, which writeTypedList
        // records as a null list, so the recursion ends after one level.
        dest.writeTypedList(allSales);
        // entryHeader is written before entryLabel, the reverse of their declaration order; the
        // Parcel constructor follows this written order.
        dest.writeString(entryHeader);
        dest.writeString(entryLabel);
        dest.writeFloat(entryValue);
        dest.writeString(entryValueString);
        dest.writeString(entryB_Label);
        dest.writeFloat(entryB_Value);
        dest.writeString(entryB_ValueString);
        dest.writeString(entryKey);
    }

    public static final Parcelable.Creator<SingleFieldCompSaleViewModel> CREATOR = new Parcelable.Creator<SingleFieldCompSaleViewModel>() {
        public SingleFieldCompSaleViewModel createFromParcel(Parcel source) {
            return new SingleFieldCompSaleViewModel(source);
        }

        public SingleFieldCompSaleViewModel[] newArray(int size) {
            return new SingleFieldCompSaleViewModel[size];
        }
    };

    /**
     * Children are rebuilt through the same CREATOR, so a container and its entries are restored
     * in one pass.
     */
    protected SingleFieldCompSaleViewModel(Parcel in) {
        this.allSales = in.createTypedArrayList(SingleFieldCompSaleViewModel.CREATOR);
        this.entryHeader = in.readString();
        this.entryLabel = in.readString();
        this.entryValue = in.readFloat();
        this.entryValueString = in.readString();
        this.entryB_Label = in.readString();
        this.entryB_Value = in.readFloat();
        this.entryB_ValueString = in.readString();
        this.entryKey = in.readString();
    }
}
