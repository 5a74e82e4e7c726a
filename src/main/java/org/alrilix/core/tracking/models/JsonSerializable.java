/*
 * Contract for models that render themselves as a Gson JSON tree.
 */
package org.alrilix.core.tracking.models;

import com.google.gson.JsonElement;

public interface JsonSerializable {
    JsonElement toJsonElement();
}
