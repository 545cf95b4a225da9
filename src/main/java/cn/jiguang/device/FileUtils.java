package cn.jiguang.device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** Reads the small text files that hold the device ids. */
final class FileUtils {
    private FileUtils() {
    }

    /** The lines of the stream, which is closed after. */
    static ArrayList<String> readLines(InputStream in) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        // The text is read as UTF-8 regardless of the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line terminators are stripped, and an empty stream gives an empty list.
                lines.add(line);
            }
        } finally {
            // Closing the reader also closes the stream, even when a read fails.
            reader.close();
        }
        return lines;
    }
}
