/*
 * Stand-in for the caller-ID SDK's postal address (com.calldorado.search.data_models.Address), which no registry serves.
 */
package com.calldorado.search.data_models;

import java.io.Serializable;

public class Address implements Serializable {
    private String city, street, houseNumber, zip, country, countryCode;

    public void setCity(String city) { this.city = city; }
    public void setStreet(String street) { this.street = street; }
    public void setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; }
    public void setZip(String zip) { this.zip = zip; }
    public void setCountry(String country) { this.country = country; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCity() { return city; }
    public String getStreet() { return street; }
    public String getHouseNumber() { return houseNumber; }
    public String getZip() { return zip; }
    public String getCountry() { return country; }
}
