// Plain stand-in for Google Analytics' event hit builder: f category, e action, g label,
// h value; b() builds the hit as a map.
package z1;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, String> hit = new HashMap<>();

    public e_2 f(String category) {
        hit.put("category", category);
        return this;
    }

    public e_2 e(String action) {
        hit.put("action", action);
        return this;
    }

    public e_2 g(String label) {
        hit.put("label", label);
        return this;
    }

    public e_2 h(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> b() {
        return new HashMap<>(hit);
    }
}
