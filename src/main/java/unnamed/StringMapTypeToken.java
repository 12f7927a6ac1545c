/*
 * Captures Map<String, String> as a Gson TypeToken, so the generic type survives erasure when
 * parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {
        super();
    }
}
