// Stand-in for Minecraft's Component: a key resolves from assets/<its second part>/lang/en_us.json; Minecraft's own
// item names, whose lang file the stand-in lacks, are made from the item id.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, null); }
    public static Component m_237119_() { return m_237113_(""); }
    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        String[] parts = text.split("\\.");
        String format = LANG.computeIfAbsent(parts.length > 1 ? parts[1] : "", Component::load).get(text);
        if (format == null && text.startsWith("item.minecraft.")) format = parts[2].replace('_', ' ');
        // Full String.format runs here, where Minecraft supports only %s, indexed %n$s and %% in
        // translations.
        return String.format(format == null ? text : format,
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    private static Map<String, String> load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in),
                new TypeToken<Map<String, String>>() {}.getType());
    }
}
