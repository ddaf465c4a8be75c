// Stand-in for the obfuscated JSON library's JSONException (unchecked, as in JSON-java).
package org.json.a;

public class b_2 extends RuntimeException {
    b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
