// Stand-in for libGDX's Array (obfuscated name). Fields b and size both hold the size and are updated together.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class a_2<T> implements Iterable<T> {
    private final ArrayList<T> items;
    public int b, size;

    public a_2() {
        items = new ArrayList<>();
    }

    public a_2(int capacity) {
        items = new ArrayList<>(capacity);
    }

    private void sync() {
        b = size = items.size();
    }

    /** get */
    public T a(int i) {
        return get(i);
    }

    public T get(int i) {
        if (i >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + i + " >= " + size);
        }
        return items.get(i);
    }

    /** add */
    public void a(T value) {
        add(value);
    }

    public void add(T value) {
        items.add(value);
        sync();
    }

    public void insert(int index, T value) {
        items.add(index, value);
        sync();
    }

    /** clear */
    public void d() {
        clear();
    }

    public void clear() {
        items.clear();
        sync();
    }

    public T removeIndex(int index) {
        T v = items.remove(index);
        sync();
        return v;
    }

    /** removes the first identical element */
    public boolean removeValue(T value) {
        int i = indexOf(value);
        if (i < 0) {
            return false;
        }
        removeIndex(i);
        return true;
    }

    /** index by identity */
    public int indexOf(T value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == value) {
                return i;
            }
        }
        return -1;
    }

    /** sort */
    public void a(Comparator<? super T> comparator) {
        items.sort(comparator);
    }

    /** first */
    public T c() {
        if (size == 0) {
            throw new IllegalStateException("Array is empty.");
        }
        return items.get(0);
    }

    /** iterates over a snapshot, so the array may change meanwhile */
    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
