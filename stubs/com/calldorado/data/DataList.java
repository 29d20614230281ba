/*
 * Stand-in for the caller-ID SDK's data list reply (com.calldorado.data.DataList), which no registry serves.
 */
package com.calldorado.data;

import java.util.ArrayList;
import java.util.List;

public class DataList {
    private final List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }
}
