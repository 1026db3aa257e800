/*
 * Sorts departments in place by their name-letter string, ignoring case, through a raw Comparator
 * that casts both arguments to HosDeptRes.
 */
package maccount.ui.text;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import maccount.net.res.hos.HosDeptRes;

public class HosDeptComparator implements Comparator {
    public static void sort(List<HosDeptRes> key) {
        Collections.sort(key, new HosDeptComparator());
    }

    public int compareNameLetter(HosDeptRes o1, HosDeptRes o2) {
        String namePinyin1 = o1.getNameLetter();
        String namePinyin2 = o2.getNameLetter();
        // Both strings are lower-cased first, so "Ab" and "aB" tie, and Collections.sort, being
        // stable, keeps their input order.
        return namePinyin1.toLowerCase().compareTo(namePinyin2.toLowerCase());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareNameLetter((HosDeptRes) arg0, (HosDeptRes) arg1);
    }
}
