/*
 * Reads the non-blank lines of a text stream and writes files and directory trees into a zip
 * archive. readLines stops on the first failure and returns the lines gathered so far, possibly
 * none. zipFiles opens the archive and calls addToZip for each given item. addToZip recurses into
 * directories, so each entry name is the file's path below the top-level item, joined with
 * File.separator. Empty directories produce no entry.
 */
package cn.jiguang.device;

import cn.jiguang.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 18;
                    break;
            }
            cs[i] = (char) (key ^ cs[i]);
        }
        return new String(cs).intern();
    }

    public static ArrayList<String> readLines(InputStream is) {
        ArrayList<String> list = new ArrayList<String>();
        InputStreamReader isr = null;
        try {
            // The charset name comes from strings[0]; if it is unsupported, the constructor throws
            // and the list comes back empty.
            isr = new InputStreamReader(is, strings[0]);
            BufferedReader reader = new BufferedReader(isr, 2 * 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed, so "  a  " is stored as "a", and a line of only spaces is
                // skipped.
                if (!"".equals(line)) {
                    list.add(line);
                }
            }
            reader.close();
        } catch (Exception e) {
            // Any exception, including one mid-read, ends reading but keeps the lines already
            // added.
            Logger.info(strings[1], e.getMessage());
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return list;
    }

    private static void addToZip(File file, ZipOutputStream zipOut, String parentPath) throws IOException {
        // Top-level items get an empty parentPath and no separator, so directory "logs" holding
        // "a.txt" yields the entry "logs/a.txt" on Unix.
        String name = parentPath + (parentPath.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The name is encoded with the strings[2] charset and decoded with strings[3]; if these
        // differ, non-ASCII characters may change.
        name = new String(name.getBytes(strings[2]), strings[3]);
        if (file.isDirectory()) {
            // listFiles returns null when a directory cannot be listed, and such directories are
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(child, zipOut, name);
                }
            }
        } else {
            byte[] buffer = new byte[1024 * 1024];
            int bufferSize = 1024 * 1024;
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), bufferSize);
            // The file is opened before the entry is started, so a missing file throws before any
            // entry is written.
            zipOut.putNextEntry(new ZipEntry(name));
            int read;
            while ((read = in.read(buffer)) != -1) {
                zipOut.write(buffer, 0, read);
            }
            in.close();
            zipOut.flush();
            zipOut.closeEntry();
        }
    }

    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        int bufferSize = 1024 * 1024;
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), bufferSize));

        // Items go in the collection's iteration order; two items producing the same name make
        // putNextEntry throw ZipException.
        for (File file : files) {
            addToZip(file, zipOut, "");
        }

        // Closing writes the archive's central directory; without it the zip cannot be read.
        zipOut.close();
    }
}
