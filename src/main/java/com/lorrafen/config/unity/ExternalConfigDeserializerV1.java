/*
 * Gson deserializer that reduces a JSON object to one string: the value stored under
 * extendedParamKey inside its "extended_params" object. When either the object or the key is
 * absent, it returns an empty string.
 */
package com.lorrafen.config.unity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ExternalConfigDeserializerV1 implements JsonDeserializer<String> {
    /**
     * Must be set before deserializing, because it names the entry read from "extended_params".
     */
    public String extendedParamKey;

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The input must be a JSON object; Gson's getAsJsonObject throws for any other element.
        if (!json.getAsJsonObject().has("extended_params"))
            return "";

        JsonObject extendedParams = json.getAsJsonObject().getAsJsonObject("extended_params");
        if (!extendedParams.has(extendedParamKey))
            return "";

        // If the value is a nested object, getAsString throws instead of returning text.
        return extendedParams.get(extendedParamKey).getAsString();
    }
}
