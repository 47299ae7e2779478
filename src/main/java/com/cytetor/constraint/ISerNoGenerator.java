/*
 * Returns String serial numbers and long sequence values, singly or count at a time, with or
 * without a name.
 */
package com.cytetor.constraint;

/**
 * 序列号及序列生成器
 */
public interface ISerNoGenerator {
    String[] getSernos(String name, int count);

    String getSerno(String name);

    String getSerno();

    String getRandomSerno();

    long[] getSequences(String name, int count);

    long getSequence(String name);

    long getSequence();
}
