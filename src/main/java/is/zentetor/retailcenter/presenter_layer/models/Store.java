/*
 * Flattens a store into a Parcel and rebuilds it. Android's Parcelable machinery calls CREATOR,
 * which hands each parcel to the protected constructor and sizes new arrays.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store the user may view: its display name and the id the server knows it by.
 */
public class Store implements Parcelable {
    public String Name;
    public String Id;

    public Store(String name, String id) {
        this.Name = name;
        this.Id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; swapping either pair of
        // lines swaps Name and Id on the way back.
        dest.writeString(this.Name);
        dest.writeString(this.Id);
    }

    protected Store(Parcel in) {
        this.Name = in.readString();
        this.Id = in.readString();
    }

    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
