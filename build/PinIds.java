import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: joins what a first aapt run defined ("aapt dump resources") with the ids that
 * R.java holds, and writes public.xml and ids.xml so that a second aapt run gives each defined
 * resource the id that R.java names.
 * Arguments: dump file, R.java, output values folder.
 */
public class PinIds {
	public static void main(String[] args) throws IOException {
		Map<String, Integer> ids = new HashMap<>();
		String type = null;
		Pattern clazz = Pattern.compile("public static final class (\\w+)");
		Pattern field = Pattern.compile("public static final int (\\w+)\\s*=\\s*(-?\\d+);");
		for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
			Matcher c = clazz.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = field.matcher(line);
			if (type != null && !type.equals("styleable") && f.find()) {
				ids.put(type + "/" + f.group(1), Integer.parseInt(f.group(2)));
			}
		}
		Pattern spec = Pattern.compile("spec resource 0x\\w+ [^:]+:(\\w+)/([\\w.]+):");
		Path out = Path.of(args[2]);
		Files.createDirectories(out);
		try (PrintWriter pub = new PrintWriter(Files.newBufferedWriter(out.resolve("public.xml")));
				PrintWriter idx = new PrintWriter(Files.newBufferedWriter(out.resolve("ids.xml")))) {
			pub.println("<resources>");
			idx.println("<resources>");
			for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
				Matcher s = spec.matcher(line);
				if (!s.find()) {
					continue;
				}
				Integer id = ids.get(s.group(1) + "/" + s.group(2).replace('.', '_'));
				if (id == null) {
					continue;
				}
				if (s.group(1).equals("id")) {
					idx.println("<item type=\"id\" name=\"" + s.group(2) + "\"/>");
				}
				pub.printf("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", s.group(1), s.group(2), id);
			}
			pub.println("</resources>");
			idx.println("</resources>");
		}
	}
}
