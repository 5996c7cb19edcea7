package callerid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import model.CallInfo;
import viewmodel.CallerIdSource;

/**
 * Stand-in for the caller-ID service behind CallViewModel (no such server is named by the app):
 * it answers from a local directory file whose path is the system property "callerid.directory".
 * Each line of the file is "number,name" ('#' starts a comment line). A number matches when its
 * digits (and leading '+') equal those of an entry. No file, no match: null.
 */
public final class DirectoryCallerIdSource implements CallerIdSource {
    public static final String PROPERTY = "callerid.directory";

    @Override
    public CallInfo find(String number) {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        String wanted = normalize(number);
        if (wanted.isEmpty()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int comma = line.indexOf(',');
                if (line.startsWith("#") || comma < 0) {
                    continue;
                }
                String entryNumber = line.substring(0, comma).trim();
                if (normalize(entryNumber).equals(wanted)) {
                    return new CallInfo(new CallInfo.Contact(line.substring(comma + 1).trim(), entryNumber));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String normalize(String number) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
