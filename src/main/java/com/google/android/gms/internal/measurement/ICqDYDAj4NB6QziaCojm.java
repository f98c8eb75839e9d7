/*
 * Walks an ArrayMap's entries in two phases: first its entryList by index, then its backingMap
 * entries through an iterator created on first need. The index starts at -1 and next advances it
 * before reading. Remove uses that index to tell which phase gave the last entry, and it needs a
 * next call before it.
 */
package com.google.android.gms.internal.measurement;

import com.android.launcher3.ArrayMap;

import java.util.Iterator;
import java.util.Map;

public final class ICqDYDAj4NB6QziaCojm implements Iterator {
    public Iterator<Map.Entry> FKolPgy3Ywctclf8K7joYLbmYRJEp;
    public boolean tUgBO13RdSZ9e;
    public final ArrayMap rZzdw08KYdv3mD;
    /**
     * Index of the last entry handed out; it keeps rising past the list's end during the map
     * phase.
     */
    public int dkUl1FqiHbF8Q8LE;

    public ICqDYDAj4NB6QziaCojm(ArrayMap arrayMap) {
        this.rZzdw08KYdv3mD = arrayMap;
        this.dkUl1FqiHbF8Q8LE = -1;
    }

    /**
     * Built lazily, so no map iterator is created while the list still has entries.
     */
    public final Iterator<Map.Entry> OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE() {
        if (this.FKolPgy3Ywctclf8K7joYLbmYRJEp == null) {
            this.FKolPgy3Ywctclf8K7joYLbmYRJEp = this.rZzdw08KYdv3mD.backingMap.entrySet().iterator();
        }
        return this.FKolPgy3Ywctclf8K7joYLbmYRJEp;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.dkUl1FqiHbF8Q8LE + 1 < this.rZzdw08KYdv3mD.entryList.size()) {
            return true;
        }
        // Testing isEmpty first avoids creating the map iterator when the map has nothing to
        // visit.
        if (this.rZzdw08KYdv3mD.backingMap.isEmpty() || !OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE().hasNext()) {
            return false;
        }
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        this.tUgBO13RdSZ9e = true;
        // With 2 list entries, the first two calls get indexes 0 and 1 from the list; the third
        // gets index 2, past the list, and reads from the map iterator.
        int i = this.dkUl1FqiHbF8Q8LE + 1;
        this.dkUl1FqiHbF8Q8LE = i;
        return (Map.Entry) (i < this.rZzdw08KYdv3mD.entryList.size() ? this.rZzdw08KYdv3mD.entryList.get(this.dkUl1FqiHbF8Q8LE) : OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE().next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.tUgBO13RdSZ9e) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.tUgBO13RdSZ9e = false;
        ArrayMap arrayMap = this.rZzdw08KYdv3mD;
        int i = ArrayMap.modCount;
        arrayMap.ensureMutable();
        // An index inside the list means the last entry came from it. Stepping the index back
        // first lets the next call land on the entry that shifts into the freed slot.
        if (this.dkUl1FqiHbF8Q8LE < this.rZzdw08KYdv3mD.entryList.size()) {
            ArrayMap target = this.rZzdw08KYdv3mD;
            int removeIndex = this.dkUl1FqiHbF8Q8LE;
            this.dkUl1FqiHbF8Q8LE = removeIndex - 1;
            target.removeEntryAt(removeIndex);
            return;
        }
        // Otherwise the last entry came from the map phase and is removed through the map
        // iterator.
        OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE().remove();
    }
}
