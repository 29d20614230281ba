/*
 * Stand-in for the caller-ID SDK's link entry (com.calldorado.search.data_models.Url), which no registry serves.
 */
package com.calldorado.search.data_models;

import java.io.Serializable;

public class Url implements Serializable {
    private String url;

    public void setUrl(String url) { this.url = url; }
}
