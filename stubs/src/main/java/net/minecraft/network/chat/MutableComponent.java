// Stand-in for the game's MutableComponent: literal text or a translation key, then appended parts.
// A key is looked up in assets/<namespace>/lang/en_us.json for each dot-separated part of it, and
// shown as it is where none holds it.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutableComponent implements Component {

    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String literal;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The headless renderer draws no colours, so none is kept. */
    public MutableComponent withColor(int color) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate(key));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private static String translate(String key) {
        for (String namespace : key.split("\\.")) {
            String translated = LANGUAGES.computeIfAbsent(namespace, MutableComponent::load).get(key);
            if (translated != null) {
                return translated;
            }
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String namespace) {
        InputStream in = MutableComponent.class.getClassLoader()
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of()
                : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
