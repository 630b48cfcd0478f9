// Stand-in for Bukkit's FileConfiguration, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	/**
	 * Never falls back to defaults, unlike Bukkit.
	 */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * Ignores deep; Bukkit lists nested paths when true.
	 */
	public Set<String> getKeys(boolean deep) {
		return root.keySet();
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Copies now, even when false; Bukkit only sets a flag.
	 */
	public void copyDefaults(boolean copy) {
		defaults.forEach((path, value) -> {
			if (get(path) == null) set(path, value);
		});
	}

	/**
	 * Creates no parent folders, unlike Bukkit.
	 */
	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(root).getBytes());
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try {
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath())));
			root = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
