/*
 * Left-pads a string to at least length with the given character, so padLeft("7", 3, '0') gives
 * "007"; a string already that long comes back unchanged.
 */
package unnamed;

public class StringUtils {
    public static String padLeft(String str, int length, char padding) {
        StringBuilder sb = new StringBuilder();

        for (int i = str.length(); i < length; i++) {
            sb.append(padding);
        }

        return sb.append(str).toString();
    }
}
