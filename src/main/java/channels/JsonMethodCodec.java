/*
 * Converts values to and from UTF-8 JSON bytes through org.json, and builds method calls and reply
 * envelopes on top of that. Every encoder builds a JSON structure and ends in encodeMessage, and
 * decodeMethodCall reads through decodeMessage. The private constructor leaves INSTANCE as the
 * only object.
 */
package channels;

import core.Pair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON text in UTF-8. A method call is {"method": name, "args": arguments}; a success envelope is
 * [result] and an error envelope is [code, message, details].
 */
public final class JsonMethodCodec implements MessageCodec {
    public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

    private JsonMethodCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object json = JSONObject.wrap(message);
        // A wrapped String is quoted and escaped so that the text is a JSON string; without this
        // it would be written bare and fail to decode. Other values print through their own
        // toString.
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        try {
            // Decoding reads from the buffer's position to its limit and moves the position
            // forward. Malformed text becomes IllegalArgumentException.
            return new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Gives the method name and the arguments of a call, null for JSON null.
     */
    public Pair decodeMethodCall(ByteBuffer message) {
        // Valid JSON that is not an object throws ClassCastException. A missing method gives an
        // empty string.
        JSONObject call = (JSONObject) decodeMessage(message);
        Object args = call.opt("args");
        // A JSON null or a missing args both come back as Java null.
        return new Pair(call.optString("method"), JSONObject.NULL.equals(args) ? null : args);
    }

    public ByteBuffer encodeMethodCall(String method, Object arguments) {
        Map call = new LinkedHashMap();
        call.put("method", method);
        call.put("args", arguments);
        // The map is wrapped into a JSONObject, giving a method key and an args key.
        return encodeMessage(call);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Example: a result of 5 gives [5]. A null result is wrapped to JSON null and gives
        // [null].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        // Example: code error, message boom and no details give [error, boom, null].
        return encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }
}
