/*
 * Stand-in for the Baidu map SDK's reverse geocode result (the geo service cannot run on the host):
 * the formatted address and the city of a point.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(String address, String city) {
        this.address = address;
        this.addressDetail = new AddressComponent();
        this.addressDetail.city = city;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String city;
    }
}
