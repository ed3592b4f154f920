/*
 * Reads streams into text. read wraps the InputStream in a charset decoder, and copy pumps it
 * through a char buffer into a StringBuilderWriter; readLines collects trimmed lines. copy, read
 * and readLines never close what they are given, so the caller owns closing, and safeClose logs
 * and swallows close failures.
 */
package com.garnevik.armyfit.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class IOUtils {

    private IOUtils() {
    }

    public static void copy(final InputStream input, final Writer output, final Charset charset) throws IOException {
        final InputStreamReader in = new InputStreamReader(input, StringUtils.toCharset(charset));
        copy(in, output);
    }

    public static void safeClose(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException e) {
                Timber.w(e, "Failed to close Closeable.");
            }
        }
    }


    public static String read(final InputStream input) throws IOException {
        return read(input, StringUtils.defaultCharset());
    }


    public static String read(final InputStream input, final Charset encoding) throws IOException {
        final StringBuilderWriter sw = new StringBuilderWriter();
        copy(input, sw, encoding);
        return sw.toString();
    }

    /**
     * 1024 * 4 = 4096 chars per read call.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static final int EOF = -1;


    public static int copy(final Reader input, final Writer output) throws IOException {
        final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        // read returns -1 only at end of input; each chunk of n chars is written before the next
        // read.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        // count is a long, so large totals don't wrap; above Integer.MAX_VALUE, e.g. 3,000,000,000
        // chars, the method returns -1 although every char was still written.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }


    public static List<String> readLines(final Reader reader) throws IOException {
        // An existing BufferedReader is used as is rather than wrapped again.
        final BufferedReader bufferedReader = (reader instanceof BufferedReader) ? (BufferedReader) reader
                : new BufferedReader(reader);
        final List<String> list = new ArrayList<>();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Trimming drops leading and trailing whitespace; blank lines stay as empty strings.
            list.add(line.trim());
        }
        return list;
    }


    public static List<String> readLines(final InputStream input) throws IOException {
        final InputStreamReader reader = new InputStreamReader(input, StringUtils.defaultCharset());
        return readLines(reader);
    }
}
