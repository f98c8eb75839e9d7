/*
 * Adapts either a set wrapper's keys or a map wrapper's key set to a read-only Iterator of
 * strings. The constructor used fixes the mode field that next and remove switch on. Both modes
 * draw from the same string iterator taken at construction.
 */
package com.google.android.gms.internal.measurement;

import com.android.launcher3.MapWrapper;
import com.android.launcher3.SetWrapper;

import java.util.Iterator;

public final class HifTKkXKFatmIdkRve6YTL2x implements Iterator {
    // 0 walks a set wrapper's strings, 1 walks a map wrapper's keys
    public final int dkUl1FqiHbF8Q8LE;
    public final Iterator<String> tUgBO13RdSZ9e;
    /**
     * Keeps the wrapper passed to the constructor; the methods here read only the string iterator.
     */
    public final Object FKolPgy3Ywctclf8K7joYLbmYRJEp;

    public HifTKkXKFatmIdkRve6YTL2x(MapWrapper mapWrapper) {
        this.dkUl1FqiHbF8Q8LE = 1;
        this.FKolPgy3Ywctclf8K7joYLbmYRJEp = mapWrapper;
        this.tUgBO13RdSZ9e = mapWrapper.map.keySet().iterator();
    }

    public HifTKkXKFatmIdkRve6YTL2x(SetWrapper setWrapper) {
        this.dkUl1FqiHbF8Q8LE = 0;
        this.FKolPgy3Ywctclf8K7joYLbmYRJEp = setWrapper;
        this.tUgBO13RdSZ9e = setWrapper.keys.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Both modes answer from the same underlying iterator, so hasNext behaves alike whichever
        // constructor ran.
        switch (this.dkUl1FqiHbF8Q8LE) {
            case 1:
                return this.tUgBO13RdSZ9e.hasNext();
            default:
                return this.tUgBO13RdSZ9e.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.dkUl1FqiHbF8Q8LE) {
            case 1:
                // Map mode goes through the helper, which hands back the next key unchanged; past
                // the end, the underlying iterator's next decides what is thrown.
                return OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE();
            default:
                return (String) this.tUgBO13RdSZ9e.next();
        }
    }

    public String OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE() {
        return this.tUgBO13RdSZ9e.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal throws in both modes, differing only in the message, so neither wrapped
        // collection can be changed through this iterator.
        switch (this.dkUl1FqiHbF8Q8LE) {
            case 1:
                throw new UnsupportedOperationException("Remove not supported");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
