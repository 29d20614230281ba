/*
 * Stand-in for the caller-ID SDK's country record (com.calldorado.data.Country), which no registry serves.
 */
package com.calldorado.data;

public class Country {
    private final String name;
    private final String prefix;

    public Country(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public String toString() {
        return name + " +" + prefix;
    }
}
