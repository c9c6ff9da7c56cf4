/*
 * Groups three Sale snapshots (the current period, a week ago and a year ago) and makes them
 * passable between Android components as a Parcelable. The three are written and read in the same
 * fixed order, so that order must stay matched on both sides.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompSale implements Parcelable {
    public Sale SaleCurrent;
    public Sale SaleWeekAgo;
    public Sale SaleYearAgo;

    public CompSale() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.SaleCurrent, 0);
        dest.writeParcelable(this.SaleWeekAgo, 0);
        dest.writeParcelable(this.SaleYearAgo, 0);
    }

    /**
     * Sale's class loader lets readParcelable find Sale's CREATOR. A null Sale that was written
     * comes back as null.
     */
    protected CompSale(Parcel in) {
        this.SaleCurrent = in.readParcelable(Sale.class.getClassLoader());
        this.SaleWeekAgo = in.readParcelable(Sale.class.getClassLoader());
        this.SaleYearAgo = in.readParcelable(Sale.class.getClassLoader());
    }

    public static final Parcelable.Creator<CompSale> CREATOR = new Parcelable.Creator<CompSale>() {
        public CompSale createFromParcel(Parcel source) {
            return new CompSale(source);
        }

        public CompSale[] newArray(int size) {
            return new CompSale[size];
        }
    };
}
