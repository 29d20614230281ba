/*
 * Stand-in for the caller-ID SDK's phone entry (com.calldorado.search.data_models.Phone), which no registry serves.
 */
package com.calldorado.search.data_models;

import java.io.Serializable;

public class Phone implements Serializable {
    private String number;
    private String type;

    public void setNumber(String number) { this.number = number; }
    public String getNumber() { return number; }
    public void setType(String type) { this.type = type; }
}
