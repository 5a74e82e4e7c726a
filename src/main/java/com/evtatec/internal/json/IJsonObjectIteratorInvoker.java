/*
 * Holds only IFACE, the integer value of VO_JSON_I.VO_IJsonObjectIterator.
 */
package com.evtatec.internal.json;

public class IJsonObjectIteratorInvoker {
    
    private final static int IFACE = VO_JSON_I.VO_IJsonObjectIterator.getValue();

    public IJsonObjectIteratorInvoker() {
    }

}
