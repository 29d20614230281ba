/*
 * Stand-in for the caller-ID SDK's store of server-sent layout attributes
 * (com.calldorado.util.xml.XMLAttributes), which no registry serves; it keeps the last one in memory.
 */
package com.calldorado.util.xml;

import android.content.Context;

public class XMLAttributes {
    private static final XMLAttributes instance = new XMLAttributes();
    public CalldoradoXML current;

    public static XMLAttributes getInstance(Context context) {
        return instance;
    }

    public void a(Context context, CalldoradoXML xml) {
        current = xml;
    }

    public void a(CalldoradoXML xml) {
        current = xml;
    }
}
