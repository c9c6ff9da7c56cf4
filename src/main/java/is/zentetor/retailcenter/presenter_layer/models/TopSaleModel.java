/*
 * Holds one row of a top-sales list: description, sales, margin and quantity as display strings
 * with optional boxed numbers, plus the Category and Product the row refers to. Rows sort by
 * description and can carry a magnifier icon when drill-down is allowed. The drilldown method
 * passes Category and Product to the drillDown action.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

import java.util.HashMap;

import rx.functions.Action1;

public class TopSaleModel implements Parcelable, Comparable<TopSaleModel>
{
    public String TopSaleDescriptionString;
    /**
     * Defaults to true, so getDrawable returns the icon unless a caller turns this off.
     */
    public boolean hasDrillDown = true;
    public boolean isHeader = false;
    public String TopSaleSalesString;
    public Double TopSale;
    public String TopSaleMarginString;
    public Double TopSaleMargin;
    public String TopSaleQuantityString;
    public Double TopSaleQuantity;
    /**
     * Not written to the parcel, so a restored row has a null action, and drilldown needs it set
     * again first.
     */
    public Action1 drillDown;
    public String Category;
    public String Product;

    public TopSaleModel(){}

    protected TopSaleModel(Parcel in) {
        this.TopSaleDescriptionString = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        this.hasDrillDown = in.readByte() != 0;
        this.isHeader = in.readByte() != 0;
        this.TopSaleSalesString = in.readString();
        // Boxed Doubles go through writeValue and readValue, so a null number survives the round
        // trip.
        this.TopSale = (Double) in.readValue(Double.class.getClassLoader());
        this.TopSaleMarginString = in.readString();
        this.TopSaleMargin = (Double) in.readValue(Double.class.getClassLoader());
        this.TopSaleQuantityString = in.readString();
        this.TopSaleQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.Category = in.readString();
        this.Product = in.readString();

    }

    /**
     * Builds a new 50 by 50 pixel scaled copy of the ic_magnify bitmap, without filtering, on
     * every call; returns null when drill-down is off.
     */
    public Drawable getDrawable()
    {
        Drawable drawable = null;
        if(!this.hasDrillDown)
        {
            drawable = null;
        }
        else
        {
            Drawable myIcon = ContextCompat.getDrawable(RetailCrest.getInstance().getBaseContext(), R.drawable.ic_magnify);
            Bitmap bitmapResized = Bitmap.createScaledBitmap(((BitmapDrawable)myIcon).getBitmap(), 50, 50, false);
            drawable = new BitmapDrawable(RetailCrest.getInstance().getResources(), bitmapResized);
        }

        return drawable;
    }

    public void drilldown(View view) {
        // The drillDown action receives this map under the keys Category and Product; either value
        // may be null.
        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("Category", Category);
        hmap.put("Product", Product);
        this.drillDown.call(hmap);
    }

    @Override
    public int compareTo(TopSaleModel another) {
        // Orders rows by description in String's case-sensitive natural order, so both
        // descriptions must be non-null.
        return this.TopSaleDescriptionString.compareTo(another.TopSaleDescriptionString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TopSaleDescriptionString);
        dest.writeByte(this.hasDrillDown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.TopSaleSalesString);
        dest.writeValue(this.TopSale);
        dest.writeString(this.TopSaleMarginString);
        dest.writeValue(this.TopSaleMargin);
        dest.writeString(this.TopSaleQuantityString);
        dest.writeValue(this.TopSaleQuantity);
        dest.writeString(this.Category);
        dest.writeString(this.Product);
    }

    public static final Parcelable.Creator<TopSaleModel> CREATOR = new Parcelable.Creator<TopSaleModel>() {

        @Override
        public TopSaleModel createFromParcel(Parcel source) {
            return new TopSaleModel(source);
        }

        @Override
        public TopSaleModel[] newArray(int size) {
            return new TopSaleModel[size];
        }
    };
}
