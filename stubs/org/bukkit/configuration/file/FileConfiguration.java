// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.util.Vector;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Dotted paths are nested sections; a Vector is kept as a section of x, y and z. */
public class FileConfiguration {

	private final Map<String, Object> root;

	FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null)
					return;
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// Bukkit instead saves a Vector as a serialized object tagged with its type.
		if (value instanceof Vector) {
			Vector v = (Vector) value;
			Map<String, Object> xyz = new LinkedHashMap<String, Object>();
			xyz.put("x", v.x);
			xyz.put("y", v.y);
			xyz.put("z", v.z);
			value = xyz;
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	private List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : new ArrayList<Object>();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		for (Object o : getList(path))
			list.add(String.valueOf(o));
		return list;
	}

	/**
	 * Skips non-numbers; Bukkit also parses strings and characters to integers.
	 */
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		for (Object o : getList(path))
			if (o instanceof Number)
				list.add(((Number) o).intValue());
		return list;
	}

	/**
	 * Reads any map as a vector and throws if x, y or z is missing; Bukkit gives null for
	 * non-Vector values.
	 */
	public Vector getVector(String path) {
		Object value = get(path);
		if (!(value instanceof Map))
			return null;
		Map<?, ?> m = (Map<?, ?>) value;
		return new Vector(((Number) m.get("x")).doubleValue(), ((Number) m.get("y")).doubleValue(), ((Number) m.get("z")).doubleValue());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
