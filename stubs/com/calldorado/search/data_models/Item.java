/*
 * Stand-in for the caller-ID SDK's search item (com.calldorado.search.data_models.Item), which no
 * registry serves: a found person or business and its phones, addresses, e-mails and links.
 */
package com.calldorado.search.data_models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {
    private String id;
    private String type;
    private String source = "";
    private String name;
    private boolean business;
    private boolean verified;
    private boolean contact;
    private boolean spam;
    private ArrayList<Url> urls = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Phone> phones = new ArrayList<>();
    private ArrayList<Email> emails = new ArrayList<>();

    /** Clears the item's lists. */
    public void initialize() {
        urls = new ArrayList<>();
        categories = new ArrayList<>();
        addresses = new ArrayList<>();
        phones = new ArrayList<>();
        emails = new ArrayList<>();
    }

    public void setId(String id) { this.id = id; }
    public void setType(String type) { this.type = type; }
    public void setSource(String source) { this.source = source; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setBusiness(boolean business) { this.business = business; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public void setContact(boolean contact) { this.contact = contact; }
    public boolean isContact() { return contact; }
    public void setSpam(boolean spam) { this.spam = spam; }
    public boolean isSpam() { return spam; }
    public void setUrls(ArrayList<Url> urls) { this.urls = urls; }
    public void setCategories(ArrayList<String> categories) { this.categories = categories; }
    public void setAddresses(ArrayList<Address> addresses) { this.addresses = addresses; }
    public ArrayList<Address> getAddresses() { return addresses; }
    public void setPhones(ArrayList<Phone> phones) { this.phones = phones; }
    public List getPhones() { return phones; }
    public void setEmails(ArrayList<Email> emails) { this.emails = emails; }
    public List<Email> getEmails() { return emails; }
    public String getSource() { return source; }
}
