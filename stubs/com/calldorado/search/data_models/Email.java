/*
 * Stand-in for the caller-ID SDK's e-mail entry (com.calldorado.search.data_models.Email), which no registry serves.
 */
package com.calldorado.search.data_models;

import java.io.Serializable;

public class Email implements Serializable {
    private String email;
    private String type;

    public void setEmail(String email) { this.email = email; }
    public void setType(String type) { this.type = type; }
    public String getEmail() { return email; }
}
