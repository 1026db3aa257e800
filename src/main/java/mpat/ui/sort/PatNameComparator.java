/*
 * Sorts PatDetails lists in place by name letter, ignoring case. The raw Comparator casts both
 * arguments, so it must only be given PatDetails.
 */
package mpat.ui.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

public class PatNameComparator implements Comparator {

    public static void sort(List<PatDetails> list) {
        Collections.sort(list, new PatNameComparator());
    }

    @Override
    public int compare(Object o1, Object o2) {
        PatDetails p1 = (PatDetails) o1;
        PatDetails p2 = (PatDetails) o2;
        return compareByName(p1, p2);
    }

    public int compareByName(PatDetails p1, PatDetails p2) {
        // Equal letters that differ only in case return zero, and the stable sort keeps their
        // input order.
        return p1.getNameLetter().toLowerCase().compareTo(p2.getNameLetter().toLowerCase());
    }
}
