// Stand-in for the obfuscated JSON library's JSONObject; Android's own org.json does the parsing and writing.
package org.json.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    final JSONObject json;

    c_2(JSONObject json) {
        this.json = json;
    }

    public c_2() {
        this(new JSONObject());
    }

    public c_2(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** getInt */
    public int c(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** getJSONArray */
    public a_2 d(String key) {
        try {
            return new a_2(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** getJSONObject */
    public c_2 e(String key) {
        try {
            return new c_2(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** getString */
    public String f(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** isNull: true when the key is missing or null */
    public boolean h(String key) {
        return json.isNull(key);
    }

    /** put */
    public c_2 a(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new b_2(e);
        }
        return this;
    }

    /** put; a_2 and c_2 values are stored as the arrays and objects they wrap */
    public c_2 a(String key, Object value) {
        try {
            json.put(key, value instanceof a_2 ? ((a_2) value).json : value instanceof c_2 ? ((c_2) value).json : value);
        } catch (JSONException e) {
            throw new b_2(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
