/*
 * Holds only IFACE, the integer value of VO_JSON_I.VO_IJson.
 */
package com.evtatec.internal.json;

public class IJsonInvoker {
    
    private final static int IFACE = VO_JSON_I.VO_IJson.getValue();

    public IJsonInvoker() {
    }

}
