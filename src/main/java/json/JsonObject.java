/*
 * Thin wrapper around org.json's JSONObject that rethrows parse and put errors as JsonException.
 * Reads use the opt forms, which give a fallback or null instead of throwing.
 */
package json;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object, held by org.json.
 */
public final class JsonObject {
    /**
     * Sentinel for JSON null, kept apart from a missing key, which opt reports as Java null.
     */
    public static final Object NULL = JSONObject.NULL;
    public final JSONObject json;

    public JsonObject() {
        this.json = new JSONObject();
    }

    public JsonObject(String text) throws JsonException {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public Object opt(String key) {
        return json.opt(key);
    }

    /**
     * The number that the text stands for; other text throws NumberFormatException.
     */
    public static Number stringToNumber(String text) {
        // Example: 12.50 gives a BigDecimal that keeps its scale, and 1e3 gives 1E+3. Nothing
        // passes through double.
        return new BigDecimal(text);
    }

    /**
     * Puts the value under the key; a null value removes the key.
     */
    public JsonObject put(Object value, String key) throws JsonException {
        try {
            // org.json rejects NaN and infinite numbers here, and that failure surfaces as
            // JsonException.
            json.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
