/*
 * Stand-in for the caller-ID SDK's phone contact (com.calldorado.search.data_models.Contact), which no registry serves.
 */
package com.calldorado.search.data_models;

public class Contact {
    private final long id;
    private final String name;

    public Contact(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getContactId() { return id; }
    public String getName() { return name; }
}
