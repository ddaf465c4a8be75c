// Stand-in for the obfuscated JSON library's JSONArray; Android's own org.json does the work.
package org.json.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 {
    final JSONArray json;

    a_2(JSONArray json) {
        this.json = json;
    }

    public a_2() {
        this(new JSONArray());
    }

    /** put(int) */
    public a_2 d(int value) {
        json.put(value);
        return this;
    }

    /** length */
    public int a() {
        return json.length();
    }

    /** get */
    public Object a(int index) {
        try {
            return json.get(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }
}
