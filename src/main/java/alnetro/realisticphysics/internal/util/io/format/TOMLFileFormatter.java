package alnetro.realisticphysics.internal.util.io.format;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays a TOML file out flat: no indentation, no blank lines, and one blank line before each
 * table header but the first line. Indentation is not significant in TOML outside multi-line
 * strings, which the configuration files do not hold.
 */
public class TOMLFileFormatter implements FileFormatter {

	@Override
	public void format(File file) throws IOException {
		List<String> formatted = new ArrayList<>();

		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.strip();

			if (line.isEmpty())
				continue;

			if (line.startsWith("[") && !formatted.isEmpty())
				formatted.add("");

			formatted.add(line);
		}

		Files.write(file.toPath(), formatted, StandardCharsets.UTF_8);
	}

}
