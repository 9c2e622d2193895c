/*
 * Stand-in for the Baidu location SDK's fix (the location device cannot run on the host):
 * a latitude and longitude, parcelable as the app passes it through binder calls.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    private final double latitude;
    private final double longitude;

    /**
     * This constructor is not public, unlike the SDK's, so only this package creates fixes.
     */
    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel source) {
            return new BDLocation(source.readDouble(), source.readDouble());
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
