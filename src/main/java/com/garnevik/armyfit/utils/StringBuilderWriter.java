/*
 * Writer that collects everything written into a StringBuilder, read back with toString or
 * getBuilder; close and flush do nothing, so writing after close still works.
 */
package com.garnevik.armyfit.utils;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(final int capacity) {
        this.builder = new StringBuilder(capacity);
    }


    public StringBuilderWriter(final StringBuilder builder) {
        // A caller's builder is written to directly; a null one is replaced by a new builder.
        this.builder = builder != null ? builder : new StringBuilder();
    }


    @Override
    public Writer append(final char value) {
        this.builder.append(value);
        return this;
    }


    @Override
    public Writer append(final CharSequence value) {
        // Unlike write, a null CharSequence is appended as the text "null" by StringBuilder.
        this.builder.append(value);
        return this;
    }

    @Override
    public Writer append(final CharSequence value, final int start, final int end) {
        this.builder.append(value, start, end);
        return this;
    }


    @Override
    public void close() {
    }


    @Override
    public void flush() {
    }


    /**
     * Returns the live builder, so changes made through it show in later output.
     */
    public StringBuilder getBuilder() {
        return this.builder;
    }


    @Override
    public String toString() {
        return builder.toString();
    }


    @Override
    public void write(final String value) {
        // A null String is ignored rather than throwing.
        if (value != null) {
            builder.append(value);
        }
    }


    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            builder.append(value, offset, length);
        }
    }
}
