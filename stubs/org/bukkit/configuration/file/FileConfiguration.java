// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(InputStream in) { values = new Yaml().load(in); }
	/**
	 * Paths are top-level keys only here; Bukkit also follows dotted paths such as a.b into nested
	 * sections.
	 */
	public String getString(String path) { Object value = values.get(path); return value == null ? null : value.toString(); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	public long getLong(String path) { Object value = values.get(path); return value instanceof Number ? ((Number) value).longValue() : 0; }
}
