/*
 * Converts any object through its toString text into a number or text, returning a default instead
 * of throwing on null or unparsable input.
 */
package app.util;

public abstract class ConvertUtils {

    public static int toIntOrDefault(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }

        try {
            String str = obj.toString().trim();
            // Cuts at the last dot without rounding: "3.9" gives 3 and "-2.5" gives -2. ".5",
            // "1.2.3" and values out of int range fail to parse and return the default.
            return str.contains(".")
                    ? Integer.parseInt(str.substring(0, str.lastIndexOf(".")))
                    : Integer.parseInt(str);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static long toLongOrDefault(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }

        try {
            String str = obj.toString().trim();
            // Same truncation as toIntOrDefault, within long range.
            return str.contains(".")
                    ? Long.parseLong(str.substring(0, str.lastIndexOf(".")))
                    : Long.parseLong(str);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static double toDouble(Object obj) {
        return toDoubleOrDefault(obj, 0);
    }

    public static double toDoubleOrDefault(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }

        try {
            // Trimmed first, so " 2.5 " gives 2.5; the int default is widened to double.
            return Double.parseDouble(obj.toString().trim());
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static int toInt(Object obj) {
        return toIntOrDefault(obj, 0);
    }

    public static long toLong(Object obj) {
        return toLongOrDefault(obj, 0L);
    }

    public static String toText(Object obj) {
        try {
            // For null, toString throws and "" is returned instead.
            return obj.toString();
        } catch (Exception ignore) {
            return "";
        }
    }
}
