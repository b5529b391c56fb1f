// Stand-in helper for the backend stand-in: a small JSON reader and writer (objects, arrays, strings, numbers).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text by moving one cursor i over s, recursing through value and string for nested
 * objects and arrays. It writes maps, lists, null, numbers and booleans back out, and quotes every
 * other value through its toString. Unlike the JSON standard, a number here is any run of sign,
 * digit, dot and exponent characters kept as text, so a leading plus is accepted.
 */
final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Objects become LinkedHashMaps, arrays ArrayLists, numbers their literal text. */
	static Object parse(String s) {
		Json j = new Json(s);
		Object v = j.value();
		j.ws();
		if (j.i != s.length())
			throw j.bad();
		return v;
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private Object value() {
		ws();
		if (i >= s.length())
			throw bad();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			ws();
			if (next('}'))
				return m;
			do {
				ws();
				String k = string();
				ws();
				if (!next(':'))
					throw bad();
				m.put(k, value());
				ws();
			} while (next(','));
			if (!next('}'))
				throw bad();
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			ws();
			if (next(']'))
				return l;
			do {
				l.add(value());
				ws();
			} while (next(','));
			if (!next(']'))
				throw bad();
			return l;
		}
		if (c == '"')
			return string();
		for (String w : new String[] { "true", "false", "null" })
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w);
			}
		int st = i;
		while (i < s.length() && "+-.0123456789eE".indexOf(s.charAt(i)) >= 0)
			i++;
		if (st == i)
			throw bad();
		return s.substring(st, i);
	}

	private String string() {
		if (!next('"'))
			throw bad();
		StringBuilder b = new StringBuilder();
		while (i < s.length()) {
			char c = s.charAt(i++);
			if (c == '"')
				return b.toString();
			if (c != '\\') {
				b.append(c);
				continue;
			}
			char e = s.charAt(i++);
			switch (e) {
			case 'n': b.append('\n'); break;
			case 't': b.append('\t'); break;
			case 'r': b.append('\r'); break;
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
			default: b.append(e);
			}
		}
		throw bad();
	}

	private boolean next(char c) {
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private IllegalArgumentException bad() {
		return new IllegalArgumentException("bad JSON at " + i);
	}

	private static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			String sep = "";
			for (Object o : (List<?>) v) {
				b.append(sep);
				write(b, o);
				sep = ",";
			}
			b.append(']');
		} else if (v == null) {
			b.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			quote(b, v.toString());
		}
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c == '\n')
				b.append("\\n");
			else if (c < 0x20)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		b.append('"');
	}
}
